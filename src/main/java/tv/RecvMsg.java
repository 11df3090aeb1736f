/*
 * Holds one process-wide received-message count in a static field that starts at zero and is read
 * or replaced only through its accessors.
 */
package tv;

public class RecvMsg {

    private static int RecvMsgCount = 0; // 收到消息数量

    public static int getRecvMsgCount() {
        return RecvMsgCount;
    }

    public static void setRecvMsgCount(int recvMsgCount) {
        RecvMsgCount = recvMsgCount;
    }

}
