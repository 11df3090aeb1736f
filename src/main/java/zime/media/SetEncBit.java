/*
 * Static single-slot relay: setBit forwards the value to the last registered listener and does
 * nothing when none is set.
 */
package zime.media;

public class SetEncBit {
    static setBitListener mListener;
    public static void setOntBitSoonListener(
            setBitListener mListener) {
        SetEncBit.mListener = mListener;
    }
    
    public interface setBitListener {
        public void onSetBitSoon(int bit);
    }
    
    public static void setBit(int bit) {
        if (mListener != null) {
            mListener.onSetBitSoon(bit);
        }
    }
}
