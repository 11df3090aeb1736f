/*
 * Describes how camera frames reach the encoder. Each ProductorFormat code packs three hex fields
 * that its accessors split out: the 0xF00 nibble holds a CameraBufferWay value, the 0xF0 nibble an
 * EncodeInputBufWay value and the 0xF nibble an EncodeWay value. ConsumerFormat codes are plain
 * values with no such packing. StrToProductorFormat turns a configuration string into a producer
 * format.
 */
package zime.media;

/*
 * 1.define basic behavior master ( framework )
 * 2.define basic behavior kid
 */
public final class ZIMECameraCodecBehavior
{

    public  enum  ProductorFormat
    {
        INPUTBUFFER_META_MSTAR_TO_CALLBACK_MEDIACODEC  (0x123),
        INPUTBUFFER_META_AMLOGIC_TO_CALLBACK_MEDIACODEC(0x223),
        INPUTBUFFER_SURFACE_TO_CALLBACK_MEDIACODEC     (0x313),
        INPUTBUFFER_YUV_TO_INNER_SOFTCODEC             (0x321),
        INPUTBUFFER_YUV_TO_CALLBACK_SOFTCODEC          (0x322);

        private int intType;

        private ProductorFormat(int intType)
        {
            this.intType = intType;
        }

        public int toInt()
        {
            return intType;
        }

        /**
         * e.g. 0x313 masks to 0x300, which is BUFFER_SUPPORT_YUV.
         */
        public int ToCameraBufferWay()
        {
            return ((intType) & 0xF00 );
        }


        /**
         * e.g. 0x313 gives 0x10 (INPUT_SURFACE_TO_CODEC) and 0x321 gives 0x20
         * (INPUT_BUFFER_TO_CODEC).
         */
        public int ToEncodeInputBufWay() 
        {
 			return (  (intType)   & 0xF0  );	
        }

		/**
		 * e.g. 0x313 gives 3 (CODECBEHAVIOR_CALLBACK_MEDIACODEC) and 0x321 gives 1
		 * (CODECBEHAVIOR_INNER_SOFTCODEC).
		 */
		public int ToEncodeWay() 
        {
            return (  (intType)   & 0xF   ) ;    	
        }
    }

    public static final class CameraBufferWay 
    {
        public static final int BUFFER_SUPPORT_META_MSTAR = 0x0100  ;
        public static final int BUFFER_SUPPORT_META_AMLOGIC = 0x0200  ;
        public static final int BUFFER_SUPPORT_YUV = 0x0300  ;
    }

    public static final class EncodeInputBufWay
    {
        public static final int INPUT_SURFACE_TO_CODEC = 0x0010 ;
        public static final int INPUT_BUFFER_TO_CODEC  = 0x0020 ;
    }

    public static final class EncodeWay
    {
        public static final int CODECBEHAVIOR_INNER_SOFTCODEC = 0x0001 ;
        public static final int CODECBEHAVIOR_CALLBACK_SOFTCODEC = 0x0002 ;
        public static final int CODECBEHAVIOR_CALLBACK_MEDIACODEC = 0x0003 ;
        public static final int CODECBEHAVIOR_CALLBACK_OMX = 0x0004 ;
    }

    public  enum  ConsumerFormat
    {
        CALLBACK_OMX_TO_SURFACE_MSTAR  (0x01),
        CALLBACK_OMX_TO_SURFACE_AMLOGIC(0x02),
        CALLBACK_MEDIACODEC_TO_SURFACE (0x04),
        CALLBACK_SOFTCODEC_TO_YUV      (0x05),
        INNER_SOFTCODEC_TO_YUV         (0x06); 

        private int intType;

        private ConsumerFormat(int intType)
        {
            this.intType = intType;
        }

        public int toInt()
        {
            return intType;
        }
    }


    /**
     * Matches str against the constant names ignoring case, so
     * "inputbuffer_surface_to_callback_mediacodec" selects
     * INPUTBUFFER_SURFACE_TO_CALLBACK_MEDIACODEC. Any unmatched string falls back to
     * INPUTBUFFER_META_MSTAR_TO_CALLBACK_MEDIACODEC. str must be non-null, since
     * compareToIgnoreCase dereferences it.
     */
    public static ProductorFormat StrToProductorFormat(String str) {
        if (ProductorFormat.INPUTBUFFER_META_MSTAR_TO_CALLBACK_MEDIACODEC.toString().compareToIgnoreCase(str) == 0) {
            return ProductorFormat.INPUTBUFFER_META_MSTAR_TO_CALLBACK_MEDIACODEC;
        } else if (ProductorFormat.INPUTBUFFER_META_AMLOGIC_TO_CALLBACK_MEDIACODEC.toString().compareToIgnoreCase(str) == 0) {
            return ProductorFormat.INPUTBUFFER_META_AMLOGIC_TO_CALLBACK_MEDIACODEC;
        } else if (ProductorFormat.INPUTBUFFER_SURFACE_TO_CALLBACK_MEDIACODEC.toString().compareToIgnoreCase(str) == 0) {
            return ProductorFormat.INPUTBUFFER_SURFACE_TO_CALLBACK_MEDIACODEC;
        } else if (ProductorFormat.INPUTBUFFER_YUV_TO_INNER_SOFTCODEC.toString().compareToIgnoreCase(str) == 0) {
            return ProductorFormat.INPUTBUFFER_YUV_TO_INNER_SOFTCODEC;
        } else if (ProductorFormat.INPUTBUFFER_YUV_TO_CALLBACK_SOFTCODEC.toString().compareToIgnoreCase(str) == 0) {
            return ProductorFormat.INPUTBUFFER_YUV_TO_CALLBACK_SOFTCODEC;
        } else {
            return ProductorFormat.INPUTBUFFER_META_MSTAR_TO_CALLBACK_MEDIACODEC;
        }
    }

}
