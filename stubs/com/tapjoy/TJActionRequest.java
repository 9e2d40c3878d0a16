// Stand-in for the Tapjoy SDK (not served here): a type only.
package com.tapjoy;

public interface TJActionRequest {
}
