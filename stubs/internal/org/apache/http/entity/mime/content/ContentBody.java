// Stands in for the relocated httpmime (internal.org.apache.http.entity.mime) by handing on to httpmime 4.5.
package internal.org.apache.http.entity.mime.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
