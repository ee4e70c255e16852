// Stand-in for PromptDialog (me.leefeng.promptlibrary), which is not served here.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
