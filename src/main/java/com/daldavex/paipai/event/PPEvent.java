/*
 * Groups the app's EventBus event types as nested enums. A subscriber picks a type by its
 * handler's parameter and a case by the constant. ClickEvent, CommonEvent and IMEvent carry an
 * optional payload stored in the constant. The other four enums are plain signals with no payload.
 */
package com.daldavex.paipai.event;

/**
 * The events the app sends on the EventBus. Each kind is an enum; ClickEvent, CommonEvent and
 * IMEvent constants carry one object, set by the sender just before posting.
 */
public class PPEvent {

    public enum ClickEvent {
        EVENT_CLICK_MAIN_BOTTOM, EVENT_CLICK_HOME_TWICE, EVENT_CLICK_COUNTRY, EVENT_CHOSE_COUNRTY,
        EVENT_FILTER_COUNTRY, EVENT_FEED_INFO_DIGG, EVENT_FEED_INFO_CONMENT, EVENT_DIGG, EVENT_DEL_DIGG,
        EVENT_COMMENT, EVENT_BOOK_COUNTRY, EVENT_BOOK_TOPICS, EVENT_EXIT_BELOCAL_DETAILS,
        EVENT_CHOSED_SERVERS, EVENT_UPDATE_USER_INFO, EVENT_CLICL_DRAW_COMPLETE;

        /**
         * An enum constant exists once per process, so this slot is shared by every sender and
         * receiver of the constant. A receiver sees whatever object was set most recently, and the
         * object stays there until it is overwritten.
         */
        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    public enum CommonEvent {
        EVENT_ENTER_MAIN, EVENT_EXIT_APP, EVENT_LOGOUT, EVENT_POST_FEED_SUCCESS, EVENT_POST_FEED_FAILED,
        EVENT_UPDATE_USER_SUCCESS, EVENT_GET_GMAP_LOCATION, EVENT_CHOSE_GMAP, EVENT_CHOSE_TOPIC,
        EVENT_CROP_AVATAR, EVENT_CROP_PHOTO;

        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    public enum IMEvent {
        EVENT_NEW_MESSAGE, EVENT_USER_REMOVE, EVENT_CONNECTION_CONFLICT, EVENT_CONNECTION_NETWORK_ERROR;

        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    /**
     * PushEvent, PayEvent, DiscoverEvent and ScreenEvent have no object field, so their constant
     * is the whole message.
     */
    public enum PushEvent {
        EVENT_BIND_SUCCESS, EVENT_BIND_FAILED
    }

    public enum PayEvent {
        PAY_SUCCESS, PAY_FAILED
    }

    public enum DiscoverEvent {
        EVENT_REQUEST_REGION_COMPLETE
    }

    public enum ScreenEvent {
        SCREEN_ON, SCREEN_OFF, SCREEN_PRESENT
    }
}
