// Stand-in for the maker's download cache library (not served by any registry): a download's state and its local file.
package app.filebox;

public abstract class FileBoxResponse {

    private final Record file;

    private FileBoxResponse(Record file) {
        this.file = file;
    }

    public Record getFile() {
        return file;
    }

    public static final class Record {

        private final String url;
        private final String localPath;

        public Record(String url, String localPath) {
            this.url = url;
            this.localPath = localPath;
        }

        public String getUrl() {
            return url;
        }

        public String getLocalPath() {
            return localPath;
        }
    }

    public static final class Downloading extends FileBoxResponse {

        public Downloading(Record file) {
            super(file);
        }
    }

    public static final class Success extends FileBoxResponse {

        public Success(Record file) {
            super(file);
        }
    }

    public static final class Error extends FileBoxResponse {

        private final Throwable throwable;

        public Error(Record file, Throwable throwable) {
            super(file);
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
