/*
 * Parses a raw payment result string made of semicolon-separated key={value} segments and keeps
 * the resultStatus and result values.
 */
package com.solveria.android.bean.alipay;

public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null input leaves both fields null. A segment must start exactly with the prefix, and
     * others are skipped. A later duplicate overwrites an earlier one. Because the prefixes
     * include "={", a resultStatus segment never matches the result branch.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * Skips the key plus "={" and stops before the last "}". For "resultStatus={X1}": key length
     * 12 + 2 = 14, the last "}" is at index 16, giving "X1". A segment with no "}" makes
     * lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
     */
    private String getValue(String content, String key) {
        return content.substring(key.length() + 2, content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
