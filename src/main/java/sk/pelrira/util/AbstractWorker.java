/*
 * Subclasses supply afterStart, workInBackground and finish, and callers begin with start rather
 * than execute. start runs afterStart on the calling thread, saves and hides the frame's current
 * glass pane, then installs and starts the WaitPanel before the background task runs. Progress
 * given to setProgress travels through publish and process to the panel. done, on the event
 * thread, stops the panel, restores the saved pane, and passes the result to finish or shows the
 * failure in an error dialog.
 */
package sk.pelrira.util;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

import sk.pelrira.handlers.ExceptionHandler;

/**
 * Runs workInBackground off the event thread while a WaitPanel covers the frame. The original glass
 * pane is put back when the work finishes.
 */
public abstract class AbstractWorker<T> extends SwingWorker<T, Integer> {
    
    private final WaitPanel glassPane;
    private final JFrame screen;
    /**
     * Saved by start; done puts it back, so start must run before done can.
     */
    private Component oldGlassPane;
	private static final Integer ZERO_PROGRESS = Integer.valueOf(0);

    public AbstractWorker(final JFrame screen, String hlaska) {
        this.screen = screen;
        this.glassPane = new WaitPanel(screen, hlaska);
    }
    
	public abstract void afterStart();
	public abstract void finish(T result);
    public abstract T workInBackground() throws Exception;

	/**
	 * This Integer overload is separate from SwingWorker's own progress property. A value of zero
	 * is dropped; any other value is queued for process.
	 */
	public void setProgress(final Integer chunk) {
        if (ZERO_PROGRESS.equals(chunk)) {
        	// a progress of zero is not published
		} else {
			this.publish(chunk);
		}
	}

    @Override
    protected void process(List<Integer> chunks) {
        super.process(chunks);
        // Published values may arrive batched, so only the newest one is shown. For chunks [40,
        // 75] the panel gets 75; a value of 100 or more is not passed on.
        Integer latestProgress = chunks.get(chunks.size() - 1);
        if (latestProgress < 100) {
            this.getGlassPane().setProgressValue(latestProgress);
        }
    }
    
    @Override
    protected T doInBackground() throws Exception {
        return this.workInBackground();
    }
        
    public void start() {
        this.afterStart();
        this.oldGlassPane = this.screen.getGlassPane();
        this.oldGlassPane.setVisible(false);
        this.screen.setGlassPane(this.glassPane);
        this.glassPane.start();
        this.execute();
    }
    
	@Override
    protected void done() {
		this.glassPane.stop();
        this.screen.setGlassPane(this.oldGlassPane);
        this.oldGlassPane.setVisible(true);
		// finish sits inside the try, so exceptions thrown by finish itself are reported too. A
		// failure in workInBackground reaches this point as an ExecutionException from get.
		try {
            this.finish(this.get());
        } catch (ExecutionException e) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(screen.getOwner(), e.getMessage());
        } catch (Exception e) {
			ExceptionHandler handler = new ExceptionHandler();
			handler.handleException(screen.getOwner(), e.getMessage());
        }
    }

	public JFrame getScreen() {
		return this.screen;
	}

	public WaitPanel getGlassPane() {
		return this.glassPane;
	}
}
