// Stands in for the relocated httpmime (internal.org.apache.http.entity.mime) by handing on to httpmime 4.5.
package internal.org.apache.http.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {
    public FileBody(File file) {
        super(file);
    }
}
