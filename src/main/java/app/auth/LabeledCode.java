/*
 * Pairs a text label with an integer code in public, mutable fields.
 */
package app.auth;

public class LabeledCode {
    public int code;
    public String label;

    public LabeledCode(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
