/*
 * Submit handler for the forgot-password screen: each tap stores the typed email on the screen and
 * starts a new reset AccountAsyncTask with code 6.
 */
package app.login;

import android.view.View;

import agenda.AccountAsyncTask;

public final class ResetPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordScreen screen;

    public ResetPasswordClickListener(ForgotPasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.email = screen.emailField.getText().toString();
        // The new task replaces resetTask, so cancelPendingTask reaches only the latest one.
        screen.resetTask = new AccountAsyncTask(screen, 6);
        screen.resetTask.execute();
    }
}
