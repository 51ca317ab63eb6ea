/*
 * A checked exception with three constructors: no arguments, a message, or a cause.
 */
package co.id.JaldaTor;

public class EncrypterException extends Exception {
    public EncrypterException() { super(); }
    public EncrypterException(String message) { super(message); }
    public EncrypterException(Throwable cause) { super(cause); }
}
