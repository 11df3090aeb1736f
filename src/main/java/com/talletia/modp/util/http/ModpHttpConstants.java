package com.talletia.modp.util.http;

/**
 * Define the common constant of the http.
 */
public final class ModpHttpConstants {
    /**
     * URL of operation is GET.
     */
    public static final String HTTP_REQUEST_METHOD_GET = "GET";
    /**
     * URL of operation is POST.
     */
    public static final String HTTP_REQUEST_METHOD_POST = "POST";
    
    /**
     * Maximum port number.
     */
    public static final int THE_MAX_PORT_NUMBER = 0xFFFF;
    
    /**
     * Minimum port number 
     */
    public static final int THE_MIN_PORT_NUMBER = 1;
    
    /**
     * Private constructor.
     */
    private ModpHttpConstants() {
        
    }
}
