// Stand-in for PromptDialog (me.leefeng.promptlibrary), which is not served here: one alert button.
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    private final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    void click() {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
