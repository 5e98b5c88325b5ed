/*
 * Runs each submitted command either at once on the calling thread or through the SDK's
 * runOnUiThread helper, depending on the kind fixed at construction; only kind 0 runs commands
 * directly.
 */
package app.executor;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.Executor;

public final class UiOrDirectExecutor implements Executor {
    public final int kind;

    public UiOrDirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        switch (kind) {
            case 0:
                // Runs the command on the calling thread.
                command.run();
                return;
            default:
                AppLovinSdkUtils.runOnUiThread(command);
                return;
        }
    }
}
