/*
 * A serializable cached search keyword: a category and its content, plus a nullable Long id. The
 * fields are public and also reached through getters and setters, with no checks on any value.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

/** 缓存的搜索关键字（category 分类，content 关键字） */
public class Searchlist implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	public String category;
	public String content;

	public Searchlist(Long id, String category, String content) {
		this.id = id;
		this.category = category;
		this.content = content;
	}

	public Searchlist() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
