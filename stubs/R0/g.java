// Stands in for Play Billing's BillingResult under its minified name; every result the stand-in
// client hands out is one of these (code also readable as billing.Result.code).
package R0;

public class g extends billing.Result {
    // response code
    public final int a;

    public g(int code, String message) {
        super(code, message);
        this.a = code;
    }

    public static f_2 a() {
        return new f_2();
    }
}
