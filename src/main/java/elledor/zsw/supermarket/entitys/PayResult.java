package elledor.zsw.supermarket.entitys;

/**
 * The answer of the Alipay SDK's PayTask.pay, a string of the form
 * resultStatus={9000};memo={...};result={...}, split into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that closes it (the one before the next ";" or at the end).
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int begin = 0;
        if (!content.startsWith(prefix)) {
            begin = content.indexOf(";" + prefix);
            if (begin < 0) {
                return null;
            }
            begin++;
        }
        begin += prefix.length();
        int end = content.indexOf("};", begin);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        if (end < begin) {
            return null;
        }
        return content.substring(begin, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
