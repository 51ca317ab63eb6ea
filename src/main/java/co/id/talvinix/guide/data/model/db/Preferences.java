/*
 * Jackson model of a preference set: a language string and three boolean flags, each bound to the
 * JSON key named in its annotation.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Preferences {
    @JsonProperty("language")
    private String language;
    /**
     * Primitive flags default to false when their keys are missing from the JSON.
     */
    @JsonProperty("translation")
    private boolean translation;
    /**
     * The key is spelled "translieration" here and in the accessors; JSON must use this exact
     * spelling to set the flag.
     */
    @JsonProperty("translieration")
    private boolean translieration;
    @JsonProperty("play_talbiah")
    private boolean play_talbiah;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isTranslation() {
        return translation;
    }

    public void setTranslation(boolean translation) {
        this.translation = translation;
    }

    public boolean isTranslieration() {
        return translieration;
    }

    public void setTranslieration(boolean translieration) {
        this.translieration = translieration;
    }

    public boolean isPlay_talbiah() {
        return play_talbiah;
    }

    public void setPlay_talbiah(boolean play_talbiah) {
        this.play_talbiah = play_talbiah;
    }
}
