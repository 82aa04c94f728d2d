/*
 * Lists downloadable documents under an error code; each document has a table name plus a PDF URL
 * and a JPG URL.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

/**
 * Reply of Api.file_download.
 */
public class DocumentBean {
    private int error_code;
    private ArrayList<Document> data;

    public int getError_code() {
        return error_code;
    }

    public ArrayList<Document> getData() {
        return data;
    }

    public static class Document {
        private String table_name;
        /**
         * The two URLs are separate fields, so either may be null while the other is set.
         */
        private String pdf_url;
        private String jpg_url;

        public String getTable_name() {
            return table_name;
        }

        public String getPdf_url() {
            return pdf_url;
        }

        public String getJpg_url() {
            return jpg_url;
        }
    }
}
