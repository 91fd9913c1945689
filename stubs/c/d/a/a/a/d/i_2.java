// Stand-in for an Open Measurement SDK resource that an ad session is made from (not served here):
// nothing in the app makes or reads one, so it holds nothing.
package c.d.a.a.a.d;

public final class i_2 {
}
