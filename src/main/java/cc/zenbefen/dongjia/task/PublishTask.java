package cc.zenbefen.dongjia.task;

/**
 * An upload of a post that the user can pause and resume, e.g. from the dialog that asks
 * whether to go on after the network changed.
 */
public interface PublishTask {

    void resume();

    void pause();
}
