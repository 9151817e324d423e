package sk.pelrira.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;

/**
 * Abstract action which executes {@link #doAction(ActionEvent)} and handles
 * all exceptions thrown by it.
 * 
 * @see javax.swing.Action
 */
public abstract class AbstractCommonAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor
     */
    public AbstractCommonAction() {
        super();
    }

    /**
     * Possible to give your own name
     */
    public AbstractCommonAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any exception from doAction is caught here, so a failing action reports its message
        // instead of propagating out of the Swing event handler.
        try {
            doAction(e);
        } catch (Exception ex) {
            ExceptionHandler handler = new ExceptionHandler();
            // Only the exception message is passed on; a null message reaches the handler as null.
            handler.handleException(CreateGUI.mainFrame.getOwner(), ex.getMessage());
        }
    }

    /**
     * Main logic which will be executed.
     * 
     * @param e
     * @throws Exception
     */
    public abstract void doAction(ActionEvent e) throws Exception;
}
