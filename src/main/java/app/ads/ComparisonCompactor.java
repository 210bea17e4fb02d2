/*
 * Builds a JUnit-style failure message that shows only where two strings differ. The differing
 * middle is bracketed, with up to contextLength shared characters kept on each side. formatMessage
 * drives it: findCommonPrefix must run before findCommonSuffix, because the suffix scan stops at
 * prefixLength, and both must run before compactString reads the two lengths. Null or equal
 * strings skip this and are formatted as given.
 */
package app.ads;

import junit.framework.Assert;

public class ComparisonCompactor {
    public int contextLength;
    public String expected;
    public String actual;
    public int prefixLength;
    public int suffixLength;

    public ComparisonCompactor(int contextLength, String expected, String actual) {
        this.contextLength = contextLength;
        this.expected = expected;
        this.actual = actual;
    }

    public String formatMessage(String message) {
        if (this.expected != null && this.actual != null && !this.areEqual()) {
            this.findCommonPrefix();
            this.findCommonSuffix();
            String expected = this.compactString(this.expected);
            String actual = this.compactString(this.actual);
            return Assert.format(message, expected, actual);
        } else {
            return Assert.format(message, this.expected, this.actual);
        }
    }

    public final String compactString(String source) {
        // suffixLength is one more than the count of shared trailing characters, hence the +1. For
        // expected "abcde" and actual "abXde", prefixLength 2 and suffixLength 3 give substring(2,
        // 3), so the brackets hold "[c]" and "[X]".
        String result = "[" + source.substring(this.prefixLength, source.length() - this.suffixLength + 1) + "]";
        if (this.prefixLength > 0) {
            result = this.prefixContext() + result;
        }

        if (this.suffixLength > 0) {
            result = result + this.suffixContext();
        }

        return result;
    }

    public final String prefixContext() {
        // Context is taken from expected only, since the shared prefix and suffix read the same in
        // both strings; "..." marks text that was cut off.
        int start = Math.max(0, this.prefixLength - this.contextLength);
        String prefix = this.prefixLength > this.contextLength ? "..." : "";
        return prefix + this.expected.substring(start, this.prefixLength);
    }

    public final String suffixContext() {
        int end = Math.min(this.expected.length() - this.suffixLength + 1 + this.contextLength, this.expected.length());
        int suffixStart = this.expected.length() - this.suffixLength + 1;
        String extra = suffixStart < this.expected.length() - this.contextLength ? "..." : "";
        return this.expected.substring(this.expected.length() - this.suffixLength + 1, end) + extra;
    }

    public final boolean areEqual() {
        return this.expected.equals(this.actual);
    }

    public final void findCommonPrefix() {
        this.prefixLength = 0;

        for(int end = Math.min(this.expected.length(), this.actual.length()); this.prefixLength < end && this.expected.charAt(this.prefixLength) == this.actual.charAt(this.prefixLength); ++this.prefixLength) {
        }

    }

    public final void findCommonSuffix() {
        int expectedSuffix = this.expected.length() - 1;

        int actualSuffix;
        for(actualSuffix = this.actual.length() - 1; actualSuffix >= this.prefixLength && expectedSuffix >= this.prefixLength && this.expected.charAt(expectedSuffix) == this.actual.charAt(actualSuffix); --expectedSuffix) {
            --actualSuffix;
        }

        // With no shared tail the loop stops at once and suffixLength is 1, so suffixContext
        // yields an empty string.
        this.suffixLength = this.expected.length() - expectedSuffix;
    }
}
