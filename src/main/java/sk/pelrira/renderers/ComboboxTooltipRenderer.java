package sk.pelrira.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import sk.pelrira.enums.EXsdFiles;

/**
 * Shows the batch name of each schema and gives the same text as the tooltip, since the
 * combobox's prototype display value cuts the longer names.
 */
public class ComboboxTooltipRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // The super call sets the cell's text and selection colours, and this component is
        // returned as the cell.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The cast assumes the combobox holds only EXsdFiles. A null value clears the tooltip.
        setToolTipText(value == null ? null : ((EXsdFiles) value).getBatchName());
        return this;
    }
}
