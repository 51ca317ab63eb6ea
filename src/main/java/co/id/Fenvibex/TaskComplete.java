package co.id.Fenvibex;

public interface TaskComplete {
    /**
     * Method will be called after on login task.
     *
     * @param result, indicate the success of the task.
     */
    void onTaskCompleteCheckLogin(boolean result);
    void onTaskRestoreComplete(boolean result);
    void onTaskRestoreNewComplete(boolean result, boolean needSync);
}
