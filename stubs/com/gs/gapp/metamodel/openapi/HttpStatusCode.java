// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.openapi;

import java.util.HashMap;
import java.util.Map;

/** The HTTP status codes registered with IANA. */
public final class HttpStatusCode {
    private static final Map<String, HttpStatusCode> CODES = new HashMap<>();

    static {
        for (String entry : ("100 Continue|101 Switching Protocols|102 Processing|103 Early Hints|200 OK|"
                + "201 Created|202 Accepted|203 Non-Authoritative Information|204 No Content|205 Reset Content|"
                + "206 Partial Content|207 Multi-Status|208 Already Reported|226 IM Used|300 Multiple Choices|"
                + "301 Moved Permanently|302 Found|303 See Other|304 Not Modified|305 Use Proxy|"
                + "307 Temporary Redirect|308 Permanent Redirect|400 Bad Request|401 Unauthorized|"
                + "402 Payment Required|403 Forbidden|404 Not Found|405 Method Not Allowed|406 Not Acceptable|"
                + "407 Proxy Authentication Required|408 Request Timeout|409 Conflict|410 Gone|"
                + "411 Length Required|412 Precondition Failed|413 Content Too Large|414 URI Too Long|"
                + "415 Unsupported Media Type|416 Range Not Satisfiable|417 Expectation Failed|"
                + "421 Misdirected Request|422 Unprocessable Content|423 Locked|424 Failed Dependency|"
                + "425 Too Early|426 Upgrade Required|428 Precondition Required|429 Too Many Requests|"
                + "431 Request Header Fields Too Large|451 Unavailable For Legal Reasons|"
                + "500 Internal Server Error|501 Not Implemented|502 Bad Gateway|503 Service Unavailable|"
                + "504 Gateway Timeout|505 HTTP Version Not Supported|506 Variant Also Negotiates|"
                + "507 Insufficient Storage|508 Loop Detected|510 Not Extended|511 Network Authentication Required")
                .split("\\|")) {
            CODES.put(entry.substring(0, 3), new HttpStatusCode(Integer.valueOf(entry.substring(0, 3)), entry.substring(4)));
        }
    }

    private final Integer code;
    private final String description;

    private HttpStatusCode(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    /** The status code of the given text, or null where it is not a known status code. */
    public static HttpStatusCode get(String code) {
        return CODES.get(code);
    }

    public Integer getCode() { return code; }

    public String getDescription() { return description; }

    public boolean isSuccess() { return code / 100 == 2; }

    public boolean isRedirection() { return code / 100 == 3; }

    public boolean isClientError() { return code / 100 == 4; }

    public boolean isServerError() { return code / 100 == 5; }
}
