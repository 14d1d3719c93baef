package cc.zenbefen.dongjia.model;

/**
 * One entry of the PGC article list: the article id (pid, as PgcDetail has it) and its cover
 * image key.
 */
public class Pgc {

    public String pid;
    public String img;
}
