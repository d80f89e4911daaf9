package com.solvivo.standin;

/** Messages of community, learning and worksites (mvp/homepage/community, learndecorate, worksite). */
class CommunityHandlers {
	static void register() {
	}
}
