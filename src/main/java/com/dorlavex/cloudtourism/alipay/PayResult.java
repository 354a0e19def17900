/*
 * Splits the raw pay result on ";" and keeps the brace-wrapped value of each known key. A key that
 * does not appear stays null.
 */
package com.dorlavex.cloudtourism.alipay;

/**
 * Reads the result string that Alipay's PayTask.pay returns, made of parts such as
 * "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null string leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result, because "resultStatus" also starts with
            // "result" and would otherwise land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    /**
     * Takes the text between "key={" and the last "}". For "memo={ok}", the prefix "memo={" ends
     * at 6 and the last "}" is at 8, giving "ok".
     */
    private String value(String part, String key) {
        String prefix = key + "={";
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
