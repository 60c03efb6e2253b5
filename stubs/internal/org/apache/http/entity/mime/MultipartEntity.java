// Stands in for the relocated httpmime (internal.org.apache.http.entity.mime) by handing on to httpmime 4.5.
package internal.org.apache.http.entity.mime;

/** 多部分表单实体，交给 httpmime 的 MultipartEntity */
@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
