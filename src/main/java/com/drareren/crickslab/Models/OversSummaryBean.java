/*
 * Models a paged list of over summaries: data holds one DataBean per over, with its bowler, balls
 * and batting lines, and meta holds paging numbers. Every class has a public no-arg constructor
 * and plain accessors, and nothing is annotated, so field names such as current_page double as
 * JSON keys under default naming. The nested types are static, so each can be created without an
 * outer instance. All counts are primitive ints, so missing values read as 0.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class OversSummaryBean {

	/**
	 * Null until set; the no-arg constructor does not create an empty list.
	 */
	private List<DataBean> data;
	private MetaBean meta;
public OversSummaryBean(){}

	public List<DataBean> getData() {
		return data;
	}

	public MetaBean getMeta() {
		return meta;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public void setMeta(MetaBean meta) {
		this.meta = meta;
	}

	/**
	 * The field names keep snake_case so they match keys such as "per_page" without annotations,
	 * and renaming one breaks that match. Unlike Meta, these are ints, so an absent key reads as 0
	 * rather than null.
	 */
	public static class MetaBean {

		private int current_page;
		private int from;
		private int last_page;
		private int per_page;
		private int to;
		private int total;
public MetaBean(){}

		public int getCurrent_page() {
			return current_page;
		}

		public int getFrom() {
			return from;
		}

		public int getLast_page() {
			return last_page;
		}

		public int getPer_page() {
			return per_page;
		}

		public int getTo() {
			return to;
		}

		public int getTotal() {
			return total;
		}

		public void setCurrent_page(int current_page) {
			this.current_page = current_page;
		}

		public void setFrom(int from) {
			this.from = from;
		}

		public void setLast_page(int last_page) {
			this.last_page = last_page;
		}

		public void setPer_page(int per_page) {
			this.per_page = per_page;
		}

		public void setTo(int to) {
			this.to = to;
		}

		public void setTotal(int total) {
			this.total = total;
		}
	}

	/**
	 * Holds an over number, run and wicket counts, a bowler, and lists of balls and batting lines,
	 * each filled through setters.
	 */
	public static class DataBean {

		private int overNumber;
		private int overRuns;
		private int totalWickets;
		private int totalRuns;
		/**
		 * Kept as a String, not a boolean, so callers compare the text. Its allowed values are not
		 * fixed here.
		 */
		private String isOverCompleted;
		private BowlerBean bowler;
		private List<BallsBean> balls;
		private List<BattingBean> batting;

public DataBean(){}

		public List<BallsBean> getBalls() {
			return balls;
		}

		public List<BattingBean> getBatting() {
			return batting;
		}

		public BowlerBean getBowler() {
			return bowler;
		}

		public String getIsOverCompleted() {
			return isOverCompleted;
		}

		public int getOverNumber() {
			return overNumber;
		}

		public int getOverRuns() {
			return overRuns;
		}

		public int getTotalRuns() {
			return totalRuns;
		}

		public int getTotalWickets() {
			return totalWickets;
		}

		public void setBalls(List<BallsBean> balls) {
			this.balls = balls;
		}

		public void setBatting(List<BattingBean> batting) {
			this.batting = batting;
		}

		public void setBowler(BowlerBean bowler) {
			this.bowler = bowler;
		}

		public void setIsOverCompleted(String isOverCompleted) {
			this.isOverCompleted = isOverCompleted;
		}

		public void setOverNumber(int overNumber) {
			this.overNumber = overNumber;
		}

		public void setOverRuns(int overRuns) {
			this.overRuns = overRuns;
		}

		public void setTotalRuns(int totalRuns) {
			this.totalRuns = totalRuns;
		}

		public void setTotalWickets(int totalWickets) {
			this.totalWickets = totalWickets;
		}

		@Override
		public String toString() {
			// Calls balls.toString(), so balls must be set; a null list throws
			// NullPointerException here. Each BallsBean is printed through its own toString.
			return "overNumber: "+overNumber+" \nOverRuns: "+balls.toString();
		}

		public static class BowlerBean {

			private String name;
			private int wickets;
			/**
			 * Kept as text, so a value such as "3.4" stays as given and is never summed or rounded
			 * here.
			 */
			private String overs;
			private int maidens;
			private int runs;
public BowlerBean(){}

			public int getMaidens() {
				return maidens;
			}

			public String getName() {
				return name;
			}

			public String getOvers() {
				return overs;
			}

			public int getRuns() {
				return runs;
			}

			public int getWickets() {
				return wickets;
			}

			public void setMaidens(int maidens) {
				this.maidens = maidens;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setOvers(String overs) {
				this.overs = overs;
			}

			public void setRuns(int runs) {
				this.runs = runs;
			}

			public void setWickets(int wickets) {
				this.wickets = wickets;
			}
		}

		/**
		 * All five values are strings, including the ball number, so it is text, not a number.
		 */
		public static class BallsBean {

			private String text;
			private String ballNumber;
			private String bgClass;
			private String commentary;
			private String shortCommentary;
public BallsBean(){}

			public String getBallNumber() {
				return ballNumber;
			}

			public String getBgClass() {
				return bgClass;
			}

			public String getCommentary() {
				return commentary;
			}

			public String getShortCommentary() {
				return shortCommentary;
			}

			public String getText() {
				return text;
			}

			public void setBallNumber(String ball_number) {
				this.ballNumber = ball_number;
			}

			public void setBgClass(String aClass) {
				this.bgClass = aClass;
			}

			public void setCommentary(String commentry) {
				this.commentary = commentry;
			}

			public void setShortCommentary(String shortCommentary) {
				this.shortCommentary = shortCommentary;
			}

			public void setText(String text) {
				this.text = text;
			}

			@Override
			public String toString() {
				// Leaves out bgClass and shortCommentary.
				return "Ball Number: "+ballNumber+" text: "+text+" commentry: "+commentary;
			}
		}

		/**
		 * Holds one batter's name, runs and balls, and computes no ratio. With ints, 30 / 20 gives
		 * 1, so any rate built from these needs floating point.
		 */
		public static class BattingBean {

			private String name;
			private int runs;
			private int balls;
public BattingBean(){}

			public int getBalls() {
				return balls;
			}

			public String getName() {
				return name;
			}

			public int getRuns() {
				return runs;
			}

			public void setBalls(int balls) {
				this.balls = balls;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setRuns(int runs) {
				this.runs = runs;
			}
		}
	}
}
