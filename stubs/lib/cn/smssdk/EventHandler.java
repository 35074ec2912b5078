// Stand-in for cn.smssdk.EventHandler (Mob SMSSDK): our own code, written from the app's calls.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
