// Stand-in for the maker's download cache library (not served by any registry): a download's state and its local file.
package app.filebox;

public abstract class FileBoxResponse {

    public abstract FileBoxResponse.Record getFile();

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

        private final Record file;

        public Downloading(Record file) {
            this.file = file;
        }

        @Override
        public Record getFile() {
            return file;
        }
    }

    public static final class Success extends FileBoxResponse {

        private final Record file;

        public Success(Record file) {
            this.file = file;
        }

        @Override
        public Record getFile() {
            return file;
        }
    }

    public static final class Error extends FileBoxResponse {

        private final Record file;
        private final Throwable throwable;

        public Error(Record file, Throwable throwable) {
            this.file = file;
            this.throwable = throwable;
        }

        @Override
        public Record getFile() {
            return file;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
