// Stands in for Play Billing's client under the name MultiTaskListener casts it to; the client is
// billing.BillingClientImpl.
package billing;

public abstract class Callback extends R0.b_2 {
}
