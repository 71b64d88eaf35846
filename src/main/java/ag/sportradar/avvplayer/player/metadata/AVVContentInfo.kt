/*
 * Collects optional descriptive facts about the content through a chained builder. Each setter
 * stores one value, and build copies all fifteen values into an immutable AVVContentInfo; any fact
 * never set is passed on as null.
 */
package ag.sportradar.avvplayer.player.metadata

/**
 * Descriptive facts about the content (sport, league, teams …); each is null when the config
 * leaves it out.
 */
class AVVContentInfo private constructor(
    val sports: String?,
    val organisation: String?,
    val league: String?,
    val competition: String?,
    val season: String?,
    val pool: String?,
    val round: String?,
    val court: String?,
    val gender: String?,
    val stage: String?,
    val division: String?,
    val mediaType: String?,
    val commentator: String?,
    val teamA: String?,
    val teamB: String?
) {

    /**
     * Each setter takes a non-null String, so a field can only be left unset, never set back to
     * null. Calling the same setter twice keeps the last value.
     */
    class Builder {
        /**
         * Every field starts null and stays null until its setter is called.
         */
        private var sports: String? = null
        private var organisation: String? = null
        private var league: String? = null
        private var competition: String? = null
        private var season: String? = null
        private var pool: String? = null
        private var round: String? = null
        private var court: String? = null
        private var gender: String? = null
        private var stage: String? = null
        private var division: String? = null
        private var mediaType: String? = null
        private var commentator: String? = null
        private var teamA: String? = null
        private var teamB: String? = null

        /**
         * apply returns this builder, so calls chain, e.g. Builder().teamA(a).teamB(b).build().
         */
        fun sports(value: String) = apply { sports = value }
        fun organisation(value: String) = apply { organisation = value }
        fun league(value: String) = apply { league = value }
        fun competition(value: String) = apply { competition = value }
        fun season(value: String) = apply { season = value }
        fun pool(value: String) = apply { pool = value }
        fun round(value: String) = apply { round = value }
        fun court(value: String) = apply { court = value }
        fun gender(value: String) = apply { gender = value }
        fun stage(value: String) = apply { stage = value }
        fun division(value: String) = apply { division = value }
        fun mediaType(value: String) = apply { mediaType = value }
        fun commentator(value: String) = apply { commentator = value }
        fun teamA(value: String) = apply { teamA = value }
        fun teamB(value: String) = apply { teamB = value }

        /**
         * Arguments are positional, so they must stay in the constructor's order; swapping two
         * would silently swap same-typed String? values. Each call returns a new instance, and
         * setter calls made later don't change instances already built.
         */
        fun build() = AVVContentInfo(
            sports, organisation, league, competition, season, pool, round, court, gender,
            stage, division, mediaType, commentator, teamA, teamB
        )
    }
}
