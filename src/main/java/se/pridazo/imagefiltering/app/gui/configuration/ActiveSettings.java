/*
 * A Swing panel holding one checkbox that shows and toggles the active flag of the given image
 * filter.
 */
package se.pridazo.imagefiltering.app.gui.configuration;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import se.pridazo.imagefiltering.AbstractImageFilter;

public class ActiveSettings extends JPanel {

    private final AbstractImageFilter filter;

    public ActiveSettings(AbstractImageFilter filter) {
        this.filter = filter;
        // The box starts from the filter's current state, so the panel reflects it when built.
        final JCheckBox box = new JCheckBox("Active", this.filter.isActive());
        add(box);
        box.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Change events also fire on hover and press, so this may reassign an unchanged
                // value.
                ActiveSettings.this.filter.setActive(box.isSelected());
            }
        });
    }

}
