/*
 * Describes one applet extension as a type string, an integer order and a nested Config that holds
 * an image URL. Only this package can create or fill it. Fields default to an empty string, 0 and
 * an empty Config, and the getters return these when the source leaves out a key.
 */
package tv.belsario.config.api.applet;

import androidx.annotation.NonNull;

public class AppletExtension {

    private String type = "";
    private int order = 0;

    private Config config = new Config();

    AppletExtension() {
    }

    void setType(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    void setOrder(int order) {
        this.order = order;
    }

    void setConfig(@NonNull Config config) {
        this.config = config;
    }

    @NonNull
    public Config getConfig() {
        return config;
    }

    public static class Config {

        private String imageUrl = "";

        Config() {
        }

        void setImageUrl(@NonNull String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @NonNull
        public String getImageUrl() {
            return imageUrl;
        }
    }
}
