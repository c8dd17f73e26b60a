package ads.topics

import java.util.Objects

class TopicList(val topics: List<Topic>) {

    /**
     * Returns whether this list is considered the same as [other].
     * The order of the [Topic] in the list doesn't matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicList) return false

        if (topics.size != other.topics.size) return false

        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int = Objects.hash(HashSet(topics))

    override fun toString(): String {
        return "Topics=" + topics
    }

}
