/*
 * Serializable holder for task labels (section and leaderBoard text) and task images, where the
 * image holds a logo with an imageName. Lombok generates the no-arg constructors, getters,
 * setters, toString, equals and hashCode from the fields.
 */
package com.velnevio.mydefaultpname.tasks;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class TaskJson implements Serializable {
    /**
     * Lombok's generated equals asks the other object's canEqual, so an instance equals only
     * objects that also pass this instanceof check.
     */
    public boolean canEqual(Object other) {
        return other instanceof TaskJson;
    }

    private TaskLabel labels;
    private TaskImage images;
    /**
     * Each nested type follows the same Lombok pattern and is Serializable, so the whole tree can
     * be serialized along with TaskJson.
     */
    @NoArgsConstructor
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class TaskLabel implements Serializable {
        public boolean canEqual(Object other) {
            return other instanceof TaskLabel;
        }

        private String section;
        private String leaderBoard;

    }

    @NoArgsConstructor
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class TaskImage implements Serializable {
        public boolean canEqual(Object other) {
            return other instanceof TaskImage;
        }

        private TaskLogo logo;
    }

    @NoArgsConstructor
    @Setter
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class TaskLogo implements Serializable {
        public boolean canEqual(Object other) {
            return other instanceof TaskLogo;
        }

        private String imageName;
    }
}
