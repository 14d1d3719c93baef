package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * The share card of a group-buy order: the board (title, text, picture) and the canvas page it
 * links to.
 */
public class BoardShareData {

    private Board board;
    private Canvas canvas;

    public Board getBoard() {
        return board;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public static class Board {
        private long id;
        private String title;
        private String content;
        private String picture;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicture() {
            return picture;
        }
    }

    public static class Canvas {
        private long id;
        private String url;

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
