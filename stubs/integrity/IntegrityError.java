// Stands in for Play Integrity's service exception: an error code (-2, -13, -14, -100 ...) and its cause.
package integrity;

public final class IntegrityError extends Exception {
    public final int errorCode;

    public IntegrityError(int errorCode, Throwable cause) {
        super("Integrity API error (" + errorCode + ")", cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
