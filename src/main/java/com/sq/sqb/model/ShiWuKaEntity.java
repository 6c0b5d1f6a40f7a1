package com.sq.sqb.model;

/**
 * A physical card (实物卡) offered to the member: dis holds "times--description", stats the
 * status text, "确定收卡" while the card waits to be received with receiveCard(id).
 */
public class ShiWuKaEntity {
	private String id;
	private String dis;
	private String stats;

	public ShiWuKaEntity(String id, String dis, String stats) {
		this.id = id;
		this.dis = dis;
		this.stats = stats;
	}

	public String getId() {
		return id;
	}

	public String getDis() {
		return dis;
	}

	public String getStats() {
		return stats;
	}

	@Override
	public String toString() {
		return "ShiWuKaEntity [id=" + id + ", dis=" + dis + ", stats=" + stats + "]";
	}
}
