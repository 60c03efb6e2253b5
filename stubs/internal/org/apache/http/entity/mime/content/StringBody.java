// Stands in for the relocated httpmime (internal.org.apache.http.entity.mime) by handing on to httpmime 4.5.
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {
    public StringBody(String text) throws UnsupportedEncodingException {
        super(text);
    }

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
    }
}
