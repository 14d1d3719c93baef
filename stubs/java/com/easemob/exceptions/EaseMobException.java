// Stand-in for Easemob 2.x's error (IM SDK not served).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
