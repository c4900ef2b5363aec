// Stand-in for PayPal Magnes' clipboard reader (lib.android.paypal.com.magnessdk.ClipboardReader): only its name is used, as a log tag.
package lib.android.paypal.com.magnessdk;

final class ClipboardReader {
}
