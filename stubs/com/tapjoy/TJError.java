// Stand-in for the Tapjoy SDK (not served here).
package com.tapjoy;

public class TJError {

    public String message;
}
