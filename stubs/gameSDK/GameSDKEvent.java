/*
 * Stand-in for the platform SDK's reply interface.
 */
package gameSDK;

public interface GameSDKEvent {
    void doCallBackToJava(String jsonParams);
}
