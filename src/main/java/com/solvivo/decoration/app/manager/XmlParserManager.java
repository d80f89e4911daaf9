/*
 * Turns server XML into entity objects by reflection, and one JSON push payload into a PushInfo.
 * Each method runs its own XmlPullParser event loop: the document start or a start tag with a
 * given name creates an instance, later start tags whose names equal a public field of the open
 * instance store that element's text through nextText, and a matching end tag appends the instance
 * to a list or hands it to a container such as QueryResult, Query or NewQuery. The class has no
 * fields, so each call keeps its parser, open instances and counters in locals and calls never
 * affect one another. Most methods count the fields they filled and return null when none matched.
 * Many wrap parse errors in SolviVoNetException, while others only print them and return whatever
 * was built so far.
 */
package com.solvivo.decoration.app.manager;

import android.util.Xml;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.net.SolviVoNetException;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.PushInfo;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.other.entity.QueryResult;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.other.entity.QueryTwoBeanTwoList;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML 解析器
 */
public class XmlParserManager {
	/**
	 * Fills a single instance of clazz, created when the document starts, from every start tag
	 * anywhere in the stream whose name equals one of its public fields, so nesting depth is
	 * ignored and a repeated tag keeps only its last value. The stream is closed in every case.
	 */
	public static <T> T getBean(InputStream in, Class<T> clazz) throws Exception {
		Object obj = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int e = parser.getEventType();
			Field field;
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					// The parser's first event is always START_DOCUMENT, so the instance exists
					// before any start tag is examined.
					obj = clazz.newInstance();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (obj != null)
						try {
							// getField finds public fields only, inherited ones included, and
							// throws NoSuchFieldException for any other name; the empty catch
							// below then skips the tag.
							field = obj.getClass().getField(tagName);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								try {
									// nextText reads a text-only element and leaves the parser on
									// its end tag. If it throws, the current text is stored
									// instead. When the field's type cannot hold a String, both
									// set calls throw IllegalArgumentException and the outer catch
									// skips the tag.
									field.set(obj, parser.nextText());
								} catch (Exception ex) {
									field.set(obj, parser.getText());
								}
							}
						} catch (Exception e1) {
						}

					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every parse or reflection failure outside the per-field catches reaches the caller
			// as SolviVoNetException.
			throw new SolviVoNetException(e.getMessage(), e);
		} finally {
			// Closing the stream here ties its lifetime to this call, so callers must not read
			// from it afterwards.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A document with no matching tag gives null rather than an empty instance; callers have
		// to check for null.
		if (nodecount == 0)
			return null;
		return (T) obj;
	}
	/**
	 * Like the stream version above, but the instance is created only at a start tag named name,
	 * and only tags after it fill fields. Nothing resets t, so tags after that element closes
	 * still land in it, and a second name tag replaces it. For example,
	 * <r><item><a>x</a></item><item><a>y</a></item></r> with name "item" returns one object with a
	 * = "y".
	 */
	public static <T> T getBean(InputStream in,String name, Class<T> clazz) throws Exception {
		Object t = null;
		Field field = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// The field lookup runs before the name check, so the name tag itself is
					// matched against the instance that was open before it, not against the
					// instance it creates.
					if (t != null) {
					try {
						field = t.getClass().getField(tagName);
						if (field != null) {
							field.setAccessible(true);
							nodecount++;
							try {
								field.set(t, parser.nextText());
							} catch (Exception ex) {
								field.set(t, parser.getText());
							}
						}
						} catch (Exception e1) {
						}
					}
					if (tagName.equals(name)) {
						t = clazz.newInstance();
					}
					break;
				}
				e = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (nodecount == 0)
			return null;
		return (T) t;
	}

	/**
	 * Fills one instance from a string, as getBean(String, Class) does, and additionally copies
	 * selected attributes of a stat tag into fields. The reader is not closed here.
	 */
	public static <T> T getBean(String in, Class<T> clazz, List<String> content) throws Exception {
		Object obj = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(in));
			int e = parser.getEventType();
			Field field;
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					obj = clazz.newInstance();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (obj != null)
						try {
							field = obj.getClass().getField(tagName);
							if (field != null) {
								nodecount++;
								// 取stat标签上的属性值
								if ("stat".equals(tagName)) {
									if (content != null && content.size() > 0) {
										for (int i = 0; i < content.size(); i++) {
											Field field1;
											// The attribute names in content must also be public
											// fields. A missing one throws NoSuchFieldException,
											// which the outer catch takes, so the remaining
											// attributes and the stat text are skipped.
											field1 = obj.getClass().getField(content.get(i));
											if (field1 != null) {
												field1.setAccessible(true);
												String value = parser.getAttributeValue(null, content.get(i));
												// Absent or empty attribute values leave the field
												// unchanged. For example, <stat code="1"
												// msg="">ok</stat> with content [code, msg] sets
												// code = "1", keeps msg, and then sets stat = "ok".
												if (!StringUtils.isNullOrEmpty(value)) {
													field1.set(obj, value);
												}
											}
										}
									}
								}
								field.setAccessible(true);
								try {
									field.set(obj, parser.nextText());
								} catch (Exception ex) {
									field.set(obj, parser.getText());
								}
							}
						} catch (Exception e1) {
						}

					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return (T) obj;
	}

	/**
	 * 根据InputStream的XML生成Bean对象的集合List
	 * 
	 * @param in
	 *            传入输入流
	 * @param root
	 *            传入根节点
	 * @param clazz
	 *            传入Bean对象类型
	 * @return 返回生的Bean集合
	 * @throws Exception
	 */

	public static <T> ArrayList<T> getBeanList(InputStream in, String root, Class<T> clazz) throws Exception {
		// Collects one instance per root element. A start tag named root opens an instance, tags
		// up to its end tag fill its public fields, and the end tag appends it. The list exists
		// from the document start, but it is returned only if at least one field was filled. For
		// example, <l><item><id>1</id></item><item><id>2</id></item></l> with root "item" gives
		// two items, and nodecount is 2.
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (t != null)
						try {
							field = t.getClass().getField(tagName);
							if (field != null) {
								nodecount++;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					// The instance is created after the field lookup, so the root tag never fills
					// a field of its own instance, and a nested root tag discards the open
					// instance unadded.
					if (tagName.equals(root)) {
						t = clazz.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					// Start tags are compared to root case-sensitively but end tags
					// case-insensitively, so a root whose case differs from the document never
					// opens an instance.
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add((T) t);
						t = null;
						break;
					}
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null, not an empty list, when no item field was filled, including when root
		// elements existed but none of their children matched a field.
		if (nodecount == 0)
			return null;
		return list;
	}

	/**
	 * 从指定部分开始，解析出列表
	 * 
	 * @param xml
	 * @param leadRoot
	 *            从哪里开始解析
	 * @param root
	 * @param clazz
	 */
	public static <T> ArrayList<T> getBeanListFromSpecificPart(String xml, String leadRoot, String root,
			Class<T> clazz) throws Exception {
		// Works like getBeanList, but ignores everything before the first start tag named leadRoot
		// and stops at the first end tag named leadRoot. For example,
		// <d><a><item><id>1</id></item></a><b><item><id>2</id></item></b></d> with leadRoot "b"
		// and root "item" returns only the item with id 2.
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		StringReader in = null;
		boolean startParse = false;
		// 只有读到leadRoot的结束标签才返回列表，读到文档结尾则返回null
		boolean endParse = false;
		try {
			XmlPullParser parser = Xml.newPullParser();
			in = new StringReader(xml);
			parser.setInput(in);
			int e = parser.getEventType();
			h: while (e != XmlPullParser.END_DOCUMENT) {
				String tagName = null;
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// Once set, startParse stays true; a later leadRoot start tag changes nothing.
					if (tagName.equals(leadRoot) && startParse == false) {
						startParse = true;
					}
					if (!startParse) {
						break;
					}
					if (t != null)
						try {
							field = t.getClass().getField(tagName);
							if (field != null) {
								nodecount++;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					if (tagName.equals(root)) {
						t = clazz.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add((T) t);
						t = null;
					}
					// The labelled break leaves the event loop at once, so later content,
					// including a second leadRoot section, is never read.
					if (parser.getName().equals(leadRoot)) {
						endParse = true;
						break h;
					}
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		} finally {
			if (in != null) {
				in.close();
			}
		}
		// A document that ends before leadRoot closes returns null even if items were collected.
		if (!endParse || nodecount == 0)
			return null;
		return list;
	}

	/**
	 * 根据xml字符串生成QueryResult，可同时解析广告
	 * 
	 * @param in
	 *            传入xml字符串
	 * @param root
	 *            传入根节点
	 * @param clazz
	 *            传入Bean对象类型
	 * @param advertisements
	 *            第一个元素用于接收广告数据
	 * @return 返回QueryResult
	 * @throws Exception
	 */

	public static <T> QueryResult<T> getQueryResult(String in, String root, Class<T> clazz,
			Advertisement... advertisements) throws Exception {
		// Fills a QueryResult's own public fields, a list of root items, and optionally the first
		// passed Advertisement from one string, logging the parse time. Every start tag is first
		// tried against QueryResult's fields, whatever its depth, then against the open item, and
		// only then against the advertisement.
		long startTime = System.currentTimeMillis();
		UtilsLog.e("time", "parsestarttime===="+System.currentTimeMillis());
		Advertisement advertisement = null;
		QueryResult<T> qr = null;
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(in));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				String tagname;
				boolean flag = false;
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					qr = new QueryResult<T>();
					list = new ArrayList<T>();
					// Only the first Advertisement is used. It is the caller's own object, filled
					// in place, and extra arguments are ignored.
					if(advertisements != null && advertisements.length > 0){
						advertisement = advertisements[0];
					}
					qr.setList(list);
					break;
				case XmlPullParser.START_TAG:
					tagname = parser.getName();
					
					// 多返回的值，赋值给QueryResult实例
					try {
						// When a tag name is also a QueryResult field, nextText here moves the
						// parser to the end tag before the item lookup below runs for the same
						// name.
						field = qr.getClass().getField(tagname);
						if (field != null) {
							flag=true;
							nodecount++;
							field.set(qr, parser.nextText());
						}
					} catch (Exception e1) {
					}
					// 返回列表
					if (t != null)
						try {
							// flag is set before the lookup, so any tag met while an item is open
							// counts as handled and never reaches the advertisement, even when the
							// item has no such field.
							flag = true;
							field = t.getClass().getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					if (tagname.equals(root)) {
						t = clazz.newInstance();
					}
					// 返回广告
					if(!flag && advertisement != null){
						try {
							field = advertisement.getClass().getField(tagname);
							if (field != null) {
								nodecount++;
								field.set(advertisement, parser.nextText());
							}
						} catch (Exception e1) {
							break;
						}
					}
					
					break;
					
				case XmlPullParser.END_TAG:
				
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add((T) t);
						t = null;
						break;
					}
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		// The advertisement is attached before the nodecount check, but when nothing matched, qr
		// becomes null; the caller's Advertisement still keeps any values it was given.
		if(advertisement != null)
		qr.setAdvertisement(advertisement);
		if (nodecount == 0)
			qr = null;
		long endTime = System.currentTimeMillis();
		UtilsLog.e("time","parseendtime===="+(endTime-startTime));
		return qr;
	}

	/**
	 * 根据InputStream获取XML的String对象
	 * 
	 * @param is
	 *            传入输入流
	 * @return 返回xml的String对象
	 * @throws Exception
	 *             解析错误也可以返回给服务器，直接抛出Exception
	 */
	public static String getString(InputStream is) throws Exception {

		// Reads the stream line by line with the platform default charset. readLine drops line
		// terminators, so the lines are joined with no separator: "a\nb" becomes "ab". The stream
		// is closed afterwards, and close errors are ignored.
		String str = "";
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer s = new StringBuffer("");
		while ((str = in.readLine()) != null)
			s.append(str);
		try {
			is.close();
		} catch (Exception e) {
		}
		return s.toString();
	}

	/**
	 * String version of getBean(InputStream, Class): one instance created at the document start
	 * takes the text of every start tag matching its public fields. Nothing needs closing.
	 */
	public static <T> T getBean(String in, Class<T> clazz) throws Exception {
		Object obj = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(in));
			int e = parser.getEventType();
			Field field;
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					obj = clazz.newInstance();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (obj != null)
						try {
							field = obj.getClass().getField(tagName);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								try {
									field.set(obj, parser.nextText());
								} catch (Exception ex) {
									field.set(obj, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return (T) obj;
	}

	/**
	 * String version of getBean(InputStream, String, Class), which cleans the text of control
	 * characters before parsing. As there, only tags after a name start tag fill fields, and later
	 * name tags replace the instance.
	 */
	public static <T> T getBean(String in, String name, Class<T> clazz) throws Exception {
		Object t = null;
		Field field = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Strips control characters 0x00 to 0x1F and 0x7F, including real newlines and tabs,
			// before parsing. The second call then removes
			// the literal two-character sequence backslash followed by r.
			String str = in.replaceAll("[\\x00-\\x1f\\x7f]", "").replace("\\r", "");
			parser.setInput(new StringReader(str));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (t != null) {
						try {
							field = t.getClass().getField(tagName);
							if (field != null) {
								field.setAccessible(true);
								nodecount++;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}
					if (tagName.equals(name)) {
						t = clazz.newInstance();
						// Logs each new instance through its toString.
						UtilsLog.i("sssss", t.toString());
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return (T) t;
	}

	/**
	 * 根据String xml生成Bean对象的集合List
	 * 
	 * @param xml
	 *            传入xml的String对象
	 * @param root
	 *            传入根节点
	 * @param clazz
	 *            传入Bean对象类型
	 * @return 返回生的Bean集合
	 * @throws Exception
	 *             解析错误时抛出SouFunNetException
	 */
	public static <T> ArrayList<T> getBeanList(String xml, String root, Class<T> clazz) throws Exception {
		// String version of getBeanList: one instance per root element, appended at its
		// case-insensitively matched end tag. Returns null when no field was filled.
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (t != null)
						try {
							field = t.getClass().getField(tagName);
							if (field != null) {
								field.setAccessible(true);
								nodecount++;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					if (tagName.equals(root)) {
						t = clazz.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add((T) t);
						t = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return list;
	}

	/**
	 * 此方法为解决同属性名节点的解析问题
	 * 
	 * @param xml
	 * @param baseroot
	 *            子节点的父节点标签名
	 * @param root
	 *            子节点的标签名
	 * @param clazz
	 *            子节点的实体类
	 * @return
	 * @throws Exception
	 */
	public static <T> ArrayList<T> getBeanListSame(String xml, String baseroot, String root, Class<T> clazz)
			throws Exception {
		// Collects root items only inside baseroot elements, so children with the same names
		// elsewhere are ignored. For example,
		// <r><a><item><id>1</id></item></a><b><item><id>2</id></item></b></r> with baseroot "b"
		// and root "item" returns only id 2. The item opened under a stays open, its id is
		// skipped, and it is replaced at b's own item tag.
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		boolean flag = false;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					// flag is raised on every baseroot start tag and lowered at the first baseroot
					// end tag, so a baseroot nested in another baseroot ends the section at its
					// own end tag.
					if (tagName.equals(baseroot)) {
						flag = true;
					}

					if (flag && t != null)
						try {
							field = t.getClass().getField(tagName);
							if (field != null) {
								field.setAccessible(true);
								nodecount++;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					// Instances are created for root tags outside baseroot too; they are never
					// added, and they only linger until the next root tag replaces them.
					if (tagName.equals(root)) {
						t = clazz.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (flag) {
						if (root.equalsIgnoreCase(parser.getName()) && t != null) {
							list.add((T) t);
							t = null;
						}
					}
					// flag is lowered after the item check, so an item that closes exactly at the
					// baseroot end tag is still added.
					if (baseroot.equals(parser.getName())) {
						flag = false;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return list;
	}

	/**
	 * Collects root items like getBeanList, but creates the instance before the field lookup. A
	 * root tag that is itself a field is therefore read as text into its own instance, and the end
	 * tag left by that read is handled in the same pass. For example,
	 * <l><name>a</name><name>b</name></l> with root "name" and a String field name gives two
	 * items, "a" and "b".
	 */
	public static <T> ArrayList<T> getBeanList1(String xml, String root, Class<T> clazz) throws Exception {
		ArrayList<T> list = null;
		Field field = null;
		T t = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));

			int e = parser.getEventType();
			boolean fieldEnd = false;
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					try {
						// Comparing with equalsIgnoreCase means a root written in any case opens a
						// new instance and discards the unfinished one.
						if (root.equalsIgnoreCase(parser.getName())) {
							t = clazz.newInstance();
						}
						if (t != null) {
							field = t.getClass().getField(tagName);
							if (field != null) {
								field.setAccessible(true);
								nodecount++;
								// After a field is set, the next iteration handles this event as
								// END_TAG without advancing, so an end tag named root left by
								// the read still adds the item.
								e = XmlPullParser.END_TAG;
								fieldEnd = true;
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						}
					} catch (Exception ex) {
					}
					break;
				case XmlPullParser.END_TAG:
					// The break sits inside the if; a non-matching end tag falls out of the switch
					// anyway, because this is the last case.
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add(t);
						t = null;
						break;
					}
				}
				// The parser moves on unless a field read just left it on an end tag to handle.
				if (fieldEnd)
					fieldEnd = false;
				else
					e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return list;
	}

	/**
	 * 根据String xml生成QueryResult
	 * 
	 * @param xml
	 *            传入xml的String对象
	 * @param root
	 *            传入根节点
	 * @param clazz
	 *            传入Bean对象类型
	 * @return 返回QueryResult
	 */
	public static <T> QueryResult<T> getQueryResult(String xml, String root, Class<T> clazz) throws Exception {
		// Same as the getQueryResult with advertisements, minus the advertisement and timing.
		// Every tag is tried against QueryResult's public fields at any depth, then against the
		// open root item. Returns null when no field was filled.
		QueryResult<T> qr = null;
		ArrayList<T> list = null;
		Field field = null;
		Object t = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					qr = new QueryResult<T>();
					list = new ArrayList<T>();
					qr.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					// 多返回的值，赋值给QueryResult实例
					try {
						field = qr.getClass().getField(tagname);
						if (field != null) {
							nodecount++;
							field.set(qr, parser.nextText());
						}
					} catch (Exception e1) {
					}
					// 返回列表
					if (t != null)
						try {
							field = t.getClass().getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								try {
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception ex) {
						}
					if (tagname.equals(root)) {
						t = clazz.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (root.equalsIgnoreCase(parser.getName()) && t != null) {
						list.add((T) t);
						t = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return qr;
	}

	/**
	 * Builds a Query holding a list of listroot items plus one beanroot object. While an item is
	 * open, every tag goes to it. Otherwise, once a bean has been created, tags go to the bean,
	 * and the bean is never cleared, so tags after beanroot closes still fill it whenever no item
	 * is open.
	 */
	public static <T, T1> Query<T> getQuery(String xml, Class<T> clazz, String listroot, Class<T1> bean, String beanroot) {
		Query<T> query = null;
		ArrayList<T> list = null;
		Field field = null, field1 = null;
		Object t = null, t1 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					query = new Query<T>();
					list = new ArrayList<T>();
					query.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					if (t != null) {
						try {
							// The lookup is on clazz itself, which matches the instance's class
							// because the instance comes from clazz.newInstance.
							field = clazz.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
						} catch (Exception ex) {
						}
					} else if (t1 != null) {
						try {
							field1 = bean.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
						}
					}
					// Both root checks run after the lookups, so a root tag never fills a field of
					// the instance it opens. A tag equal to both names creates both instances.
					if (tagname.equals(listroot)) {
						t = clazz.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t1 = bean.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					// A tag equal to both roots is treated only as listroot at its end, so setBean
					// is never called for it.
					if (listroot.equalsIgnoreCase(parser.getName())) {
						if (t != null) {
							list.add((T) t);
							t = null;
						}
					} else if (beanroot.equalsIgnoreCase(parser.getName())) {
						// setBean receives the live bean instance each time a beanroot element
						// ends.
						query.setBean(t1);
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This throws from a method without a throws clause, which compiles because
			// SolviVoNetException is unchecked.
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return query;
	}

	/**
	 * Same as getQuery, but everything between the start and end tags named ignorCase is skipped
	 * through a flag local to the call. Nested ignorCase tags end skipping at the first end tag.
	 */
	public static <T, T1> Query<T> getQuery(String xml, Class<T> clazz, String listroot, Class<T1> bean, String beanroot, String ignorCase) {
		// The skip flag is raised before any lookup, so the ignorCase start tag itself and
		// everything inside it neither fill fields nor create instances.
		boolean isIgnorCase = false;
		Query<T> query = null;
		ArrayList<T> list = null;
		Field field = null, field1 = null;
		Object t = null, t1 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					query = new Query<T>();
					list = new ArrayList<T>();
					query.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					if (tagname.equals(ignorCase)) {// 如果是ignorCase，则忽略标签
						isIgnorCase = true;
					}
					if (isIgnorCase == false) {
						if (t != null) {
							try {
								field = clazz.getField(tagname);
								if (field != null) {
									nodecount++;
									field.setAccessible(true);
									field.set(t, parser.nextText());
								}
							} catch (Exception ex) {
							}
						} else if (t1 != null) {
							try {
								field1 = bean.getField(tagname);
								if (field1 != null) {
									nodecount++;
									field1.set(t1, parser.nextText());
								}
							} catch (Exception ex) {
							}
						}
						if (tagname.equals(listroot)) {
							t = clazz.newInstance();
						}
						if (tagname.equals(beanroot)) {
							t1 = bean.newInstance();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String tagName = parser.getName();
					// The flag is lowered before the root checks, so an end tag equal to ignorCase
					// is also tested as listroot and beanroot.
					if (tagName.equals(ignorCase)) {// 如果是ignorCase，则忽略标签
						isIgnorCase = false;
					}

					if (isIgnorCase == false) {
						if (listroot.equalsIgnoreCase(parser.getName())) {
							if (t != null) {
								list.add((T) t);
								t = null;
							}
						} else if (beanroot.equalsIgnoreCase(parser.getName())) {
							query.setBean(t1);
						}
					}

					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return query;
	}

	/**
	 * Same as getQuery, except that start tag names are lower-cased before the field lookup and
	 * the root comparisons. Field names and listroot and beanroot must therefore be lower-case to
	 * match start tags, while end tags are compared case-insensitively. For example,
	 * <Item><Title>x</Title></Item> with listroot "item" and field title gives one item; with
	 * listroot "Item" no instance is ever created.
	 */
	public static <T, T1> Query<T> getQueryIgnorCase(String xml, Class<T> clazz, String listroot, Class<T1> bean, String beanroot) {
		Query<T> query = null;
		ArrayList<T> list = null;
		Field field = null, field1 = null;
		Object t = null, t1 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					query = new Query<T>();
					list = new ArrayList<T>();
					query.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName().toLowerCase();
					if (t != null) {
						try {
							field = clazz.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
						} catch (Exception ex) {
						}
					} else if (t1 != null) {
						try {
							field1 = bean.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
						}
					}
					if (tagname.equals(listroot)) {
						t = clazz.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t1 = bean.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (listroot.equalsIgnoreCase(parser.getName())) {
						if (t != null) {
							list.add((T) t);
							t = null;
						}
					} else if (beanroot.equalsIgnoreCase(parser.getName())) {
						query.setBean(t1);
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return query;
	}

	/**
	 * 根据String xml生成Query，列表对象只在字段赋值成功后才检查是否加入列表
	 * 
	 * @param xml
	 * @param clazz
	 * @param listroot
	 * @param bean
	 * @param beanroot
	 * @return
	 */
	public static <T, T1> Query<T> getQueryNew(String xml, Class<T> clazz, String listroot, Class<T1> bean, String beanroot) {
		// A Query variant that creates the listroot instance before the field lookup and appends
		// it right after a field read instead of at its end tag. After nextText the parser reports
		// the end tag of the element just read, so an item is appended only when that element is
		// listroot itself. That requires clazz to have a public field named listroot, as in
		// <row>abc</row> with field row.
		Query<T> query = null;
		ArrayList<T> list = null;
		Field field = null, field1 = null;
		Object t = null, t1 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					query = new Query<T>();
					list = new ArrayList<T>();
					query.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					// Creating instances first means the listroot and beanroot tags are themselves
					// looked up as fields of the new instances.
					if (tagname.equals(listroot)) {
						t = clazz.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t1 = bean.newInstance();
					}
					if (t != null) {
						try {
							field = clazz.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
							// When getField throws for a tag, the catch skips this check as well.
							if (listroot.equalsIgnoreCase(parser.getName())) {
								if (t != null) {
									list.add((T) t);
									t = null;
								}
							}
						} catch (Exception ex) {
						}
					} else if (t1 != null) {
						try {
							field1 = bean.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
						}
					}
					break;
				case XmlPullParser.END_TAG:

					// End tags handle only beanroot; listroot end tags are not processed in this
					// method.
					if (beanroot.equalsIgnoreCase(parser.getName())) {
						query.setBean(t1);
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return query;
	}

	/**
	 * 解析两个数组
	 * 
	 * @param xml
	 * @param fistClass
	 * @param firstroot
	 * @param secondClass
	 * @param secondroot
	 * @param bean
	 * @param beanroot
	 * @return
	 */
	public static <T, T1, T2> QueryTwo<T, T1> getQueryTwo(String xml, Class<T> fistClass, String firstroot, Class<T1> secondClass,
			String secondroot, Class<T2> bean, String beanroot) {
		// Builds a QueryTwo with two item lists and one bean. Each start tag fills exactly one
		// open object, chosen in the order first item, second item, bean. The bean is never
		// cleared, so it receives tags whenever neither list item is open.
		QueryTwo<T, T1> queryTwo = null;
		ArrayList<T> firstList = null;
		ArrayList<T1> secondList = null;
		Field field = null, field1 = null, field2 = null;
		Object t = null, t1 = null, t2 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					queryTwo = new QueryTwo<T, T1>();
					firstList = new ArrayList<T>();
					secondList = new ArrayList<T1>();
					queryTwo.setFirstList(firstList);
					queryTwo.setSecondList(secondList);// 第二个列表
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					// An open first-list item takes every tag, including nested second-list roots.
					// Their instances are still created below, but their children go to the first
					// item.
					if (t != null) {
						try {
							field = fistClass.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
						} catch (Exception ex) {
						}
					} else if (t1 != null) {
						try {
							field1 = secondClass.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
						}
					} else if (t2 != null) {
						try {
							field2 = bean.getField(tagname);
							if (field2 != null) {
								nodecount++;
								field2.set(t2, parser.nextText());
							}
						} catch (Exception ex) {
						}
					}
					if (tagname.equals(firstroot)) {
						t = fistClass.newInstance();
					}
					if (tagname.equals(secondroot)) {
						t1 = secondClass.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t2 = bean.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (firstroot.equalsIgnoreCase(parser.getName())) {
						if (t != null) {
							firstList.add((T) t);
							t = null;
						}

					} else if (secondroot.equalsIgnoreCase(parser.getName())) {
						if (t1 != null) {
							secondList.add((T1) t1);
							t1 = null;
						}
					} else if (beanroot.equalsIgnoreCase(parser.getName())) {
						// The bean reference is handed over each time beanroot ends, and t2 stays
						// set for later tags.
						queryTwo.setBean(t2);
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return queryTwo;
	}

	/**
	 * Like getQueryTwo with a second single bean. Here both beans are handed to the container and
	 * cleared at their end tags, so later tags no longer fill them.
	 */
	public static <T, T1, T2, T3> QueryTwoBeanTwoList<T, T1> getQueryTwoBeanTwoList(String xml, Class<T> firstClass, String firstroot,
            Class<T1> secondClass, String secondroot, Class<T2> firstBean, String firstBeanroot, Class<T3> secondBean, String secondBeanroot) {
        QueryTwoBeanTwoList<T, T1> queryTwo = null;
        ArrayList<T> firstList = null;
        ArrayList<T1> secondList = null;
        Field field = null, field1 = null, field2 = null, field3 = null;
        Object t = null, t1 = null, t2 = null, t3 = null;
        int nodecount = 0;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int e = parser.getEventType();
            while (e != XmlPullParser.END_DOCUMENT) {
                switch (e) {
                case XmlPullParser.START_DOCUMENT:
                    queryTwo = new QueryTwoBeanTwoList<T, T1>();
                    firstList = new ArrayList<T>();
                    secondList = new ArrayList<T1>();
                    queryTwo.setFirstList(firstList);
                    queryTwo.setSecondList(secondList);// 第二个列表
                    break;
                case XmlPullParser.START_TAG:
                    String tagname = parser.getName();
                    if (t != null) {
                        try {
                            field = firstClass.getField(tagname);
                            if (field != null) {
                                nodecount++;
                                field.setAccessible(true);
                                field.set(t, parser.nextText());
                            }
                        } catch (Exception ex) {
                        }
                    } else if (t1 != null) {
                        try {
                            field1 = secondClass.getField(tagname);
                            if (field1 != null) {
                                nodecount++;
                                field1.set(t1, parser.nextText());
                            }
                        } catch (Exception ex) {
                        }
                    } else if (t2 != null) {
                        try {
                            field2 = firstBean.getField(tagname);
                            if (field2 != null) {
                                nodecount++;
                                field2.set(t2, parser.nextText());
                            }
                        } catch (Exception ex) {
                        }
                    } else if (t3 != null) {
                        try {
                            field3 = secondBean.getField(tagname);
                            if (field3 != null) {
                                nodecount++;
                                field3.set(t3, parser.nextText());
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (tagname.equals(firstroot)) {
                        t = firstClass.newInstance();
                    }
                    if (tagname.equals(secondroot)) {
                        t1 = secondClass.newInstance();
                    }
                    if (tagname.equals(firstBeanroot)) {
                        t2 = firstBean.newInstance();
                    }
                    if (tagname.equals(secondBeanroot)) {
                        t3 = secondBean.newInstance();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (firstroot.equalsIgnoreCase(parser.getName())) {
                        if (t != null) {
                            firstList.add((T) t);
                            t = null;
                        }

                    } else if (secondroot.equalsIgnoreCase(parser.getName())) {
                        if (t1 != null) {
                            secondList.add((T1) t1);
                            t1 = null;
                        }
                    } else if (firstBeanroot.equalsIgnoreCase(parser.getName())) {
                        if (t2 != null) {
                            queryTwo.setFirstBean(t2);
                            t2 = null;
                        }
                    } else if (secondBeanroot.equalsIgnoreCase(parser.getName())) {
                        if (t3 != null) {
                            queryTwo.setSecondBean(t3);
                            t3 = null;
                        }
                    }
                    break;
                }
                e = parser.next();
            }
        } catch (Exception e) {
            // Errors here are only printed, not rethrown, so a parse failure returns whatever was
            // filled up to that point, or null if nothing was.
            e.printStackTrace();
        }
        if (nodecount == 0)
            return null;
        return queryTwo;
    }
	
	/**
	 * 解析三个数组
	 * 
	 * @param xml
	 * @param fistClass
	 * @param firstroot
	 * @param secondClass
	 * @param secondroot
	 * @param thirdClass
	 * @param thirdroot
	 * @param bean
	 * @param beanroot
	 * @return
	 */
	public static <T, T1, T2, T3> QueryThree<T, T1, T2> getQueryThree(String xml, Class<T> fistClass, String firstroot,
			Class<T1> secondClass, String secondroot, Class<T2> thirdClass, String thirdroot,
			Class<T3> bean, String beanroot) {
		// Three-list version of getQueryTwo, with the same priority order: first, second, then
		// third item, then bean. The bean is handed over and cleared at its end tag.
		QueryThree<T, T1, T2> queryThree = null;
		ArrayList<T> firstList = null;
		ArrayList<T1> secondList = null;
		ArrayList<T2> thirdList = null;
		Field field = null, field1 = null, field2 = null, field3 = null;
		Object t = null, t1 = null, t2 = null, t3 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					queryThree = new QueryThree<T, T1, T2>();
					firstList = new ArrayList<T>();
					secondList = new ArrayList<T1>();
					thirdList = new ArrayList<T2>();
					queryThree.setFirstList(firstList);
					queryThree.setSecondList(secondList);// 第二个列表
					queryThree.setThirdList(thirdList);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					if (t != null) {
						try {
							field = fistClass.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
						} catch (Exception ex) {
							// In this method each tag with no matching field prints a stack trace,
							// so unmatched tags produce log output.
							ex.printStackTrace();
						}
					} else if (t1 != null) {
						try {
							field1 = secondClass.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t2 != null) {
						try {
							field2 = thirdClass.getField(tagname);
							if (field2 != null) {
								nodecount++;
								field2.set(t2, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t3 != null) {
						try {
							field3 = bean.getField(tagname);
							if (field3 != null) {
								nodecount++;
								field3.set(t3, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					if (tagname.equals(firstroot)) {
						t = fistClass.newInstance();
					}
					if (tagname.equals(secondroot)) {
						t1 = secondClass.newInstance();
					}
					if (tagname.equals(thirdroot)) {
						t2 = thirdClass.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t3 = bean.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (firstroot.equalsIgnoreCase(parser.getName())) {
						if (t != null) {
							firstList.add((T) t);
							t = null;
						}

					} else if (secondroot.equalsIgnoreCase(parser.getName())) {
						if (t1 != null) {
							secondList.add((T1) t1);
							t1 = null;
						}
					} else if (thirdroot.equalsIgnoreCase(parser.getName())) {
						if (t2 != null) {
							thirdList.add((T2) t2);
							t2 = null;
						}
					} else if (beanroot.equalsIgnoreCase(parser.getName())) {
						// setBean runs on every beanroot end tag, even when t3 is already null.
						queryThree.setBean(t3);
						t3 = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return queryThree;
	}

	/**
	 * 解析四个数组
	 * 
	 * @param xml
	 * @param fistClass
	 * @param firstroot
	 * @param secondClass
	 * @param secondroot
	 * @param thirdClass
	 * @param thirdroot
	 * @param fourClass
	 * @param fourroot
	 * @param bean
	 * @param beanroot
	 * @return
	 */
	public static <T, T1, T2, T3, T4> QueryFour<T, T1, T2, T3> getQueryFour(String xml, Class<T> fistClass,
			String firstroot, Class<T1> secondClass, String secondroot, Class<T2> thirdClass,
			String thirdroot, Class<T3> fourClass, String fourroot, Class<T4> bean, String beanroot) {
		// Four-list version of getQueryThree. Each start tag fills only the first open object in
		// the order first, second, third, fourth item, then bean; the bean is cleared at its end
		// tag.
		QueryFour<T, T1, T2, T3> queryFour = null;
		ArrayList<T> firstList = null;
		ArrayList<T1> secondList = null;
		ArrayList<T2> thirdList = null;
		ArrayList<T3> fourList = null;
		Field field = null, field1 = null, field2 = null, field3 = null, field4 = null;
		Object t = null, t1 = null, t2 = null, t3 = null, t4 = null;
		int nodecount = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					queryFour = new QueryFour<T, T1, T2, T3>();
					firstList = new ArrayList<T>();
					secondList = new ArrayList<T1>();
					thirdList = new ArrayList<T2>();
					fourList = new ArrayList<T3>();
					queryFour.setFirstList(firstList);
					queryFour.setSecondList(secondList);// 第二个列表
					queryFour.setThirdList(thirdList);
					queryFour.setFourList(fourList);
					break;
				case XmlPullParser.START_TAG:
					String tagname = parser.getName();
					if (t != null) {
						try {
							field = fistClass.getField(tagname);
							if (field != null) {
								nodecount++;
								field.setAccessible(true);
								field.set(t, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t1 != null) {
						try {
							field1 = secondClass.getField(tagname);
							if (field1 != null) {
								nodecount++;
								field1.set(t1, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t2 != null) {
						try {
							field2 = thirdClass.getField(tagname);
							if (field2 != null) {
								nodecount++;
								field2.set(t2, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t3 != null) {
						try {
							field3 = fourClass.getField(tagname);
							if (field3 != null) {
								nodecount++;
								field3.set(t3, parser.nextText());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (t4 != null) {
						try {
							// Unlike the four list slots, a missing bean field is skipped without
							// printing.
							field4 = bean.getField(tagname);
							if (field4 != null) {
								nodecount++;
								field4.set(t4, parser.nextText());
							}
						} catch (Exception ex) {
						}
					}
					if (tagname.equals(firstroot)) {
						t = fistClass.newInstance();
					}
					if (tagname.equals(secondroot)) {
						t1 = secondClass.newInstance();
					}
					if (tagname.equals(thirdroot)) {
						t2 = thirdClass.newInstance();
					}
					if (tagname.equals(fourroot)) {
						t3 = fourClass.newInstance();
					}
					if (tagname.equals(beanroot)) {
						t4 = bean.newInstance();
					}
					break;
				case XmlPullParser.END_TAG:
					if (firstroot.equalsIgnoreCase(parser.getName())) {
						if (t != null) {
							firstList.add((T) t);
							t = null;
						}

					} else if (secondroot.equalsIgnoreCase(parser.getName())) {
						if (t1 != null) {
							secondList.add((T1) t1);
							t1 = null;
						}
					} else if (thirdroot.equalsIgnoreCase(parser.getName())) {
						if (t2 != null) {
							thirdList.add((T2) t2);
							t2 = null;
						}
					} else if (fourroot.equalsIgnoreCase(parser.getName())) {
						if (t3 != null) {
							fourList.add((T3) t3);
							t3 = null;
						}
					} else if (beanroot.equalsIgnoreCase(parser.getName())) {
						queryFour.setBean(t4);
						t4 = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		if (nodecount == 0)
			return null;
		return queryFour;
	}

	/**
	 * 输出双层List
	 * 
	 * @param is
	 * @param outroot
	 * @param inroot
	 * @param outclass
	 * @param inclass
	 * @throws Exception
	 */

	public static <T, T1> ArrayList<NewQuery<T, T1>> getTwoList(InputStream is, String outroot, String inroot,
			Class<T> outclass, Class<T1> inclass) throws Exception {
		// Builds a two-level list. Each outroot element becomes a NewQuery holding its own
		// outclass bean and the list of inroot elements inside it. For example,
		// <r><o><name>A</name><i><v>1</v></i><i><v>2</v></i></o></r> gives one NewQuery whose bean
		// has name A and whose list has two items. The stream is not closed here.
		ArrayList<NewQuery<T, T1>> outList = null;
		ArrayList<T1> inList = null;
		NewQuery<T, T1> t2 = null;
		Object t = null;
		Object o = null;
		Field field = null;
		// 先判断是那个解析，如果为1，则说明是外部的解析，2，为内部解析
		int Tag = 0;
		// Tag is 0 outside any outer element, 1 inside an outer element, and 2 inside an inner
		// element. It selects which object receives field values.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					outList = new ArrayList<NewQuery<T, T1>>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (StringUtils.isNullOrEmpty(tagName))
						break;
					// Each outer start tag replaces the outer bean, the NewQuery and the inner
					// list, so an outer element nested in another discards the unfinished outer
					// one.
					if (outroot.equals(tagName)) {// 如果是外层的节点，就new外层的需要的类
						t = outclass.newInstance();
						t2 = new NewQuery<T, T1>();
						Tag = 1;
						inList = new ArrayList<T1>();
					}
					if (inroot.equals(tagName)) {
						o = inclass.newInstance();
						Tag = 2;
					}
					// The root tags are excluded so that they are never matched as fields. Outer
					// fields placed after the inner items are still read, because an inner end tag
					// sets Tag back to 1.
					if (!outroot.equals(tagName) && !inroot.equals(tagName) && Tag == 1) {
						try {
							field = outclass.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}
					if (!outroot.equals(tagName) && !inroot.equals(tagName) && Tag == 2) {
						try {
							field = inclass.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(o, parser.nextText());
								} catch (Exception ex) {
									field.set(o, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}
					break;
				case XmlPullParser.END_TAG:

					if (outroot.equals(parser.getName())) {

						Tag = 0;
						t2.setBean((T) t);
						t2.setList(inList);
						outList.add(t2);
						t = null;
						t2 = null;
						inList = null;
					}
					// An inner end tag with no open outer element reaches a null inList, and the
					// resulting exception ends the parse through the catch below.
					if (inroot.equals(parser.getName())) {
						Tag = 1;
						inList.add((T1) o);
						o = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			// Failures are only printed. The result is the list built so far: it is empty if no
			// outer element closed, and null only if the parse failed before the document start.
			e.printStackTrace();
		}
		return outList;
	}

	/**
	 * 可适用于双层列表外加一个外层的单独bean的解析
	 * 
	 * @param xml
	 * @param outroot
	 * @param inroot
	 * @param singleListRoot
	 *            单独列表的节点名
	 * @param outclass
	 * @param inclass
	 * @param beanClazz
	 * @param singleListClazz
	 * @return
	 * @throws Exception
	 */
	public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getQueryBeanTwoList(String xml, String outroot, String inroot, String singleListRoot,
			Class<T> outclass, Class<T1> inclass, Class<B> beanClazz, Class<T2> singleListClazz) throws Exception {

		// Extends getTwoList with a beanClazz object for top-level tags and an optional flat list
		// of singleListRoot items. Tag 0 sends fields to the bean, 1 to the outer item, 2 to the
		// inner item, and 3 to the single-list item.
		ArrayList<NewQuery<T, T1>> outList = null;
		ArrayList<T1> inList = null;
		NewQuery<T, T1> t2 = null;
		Object t = null;
		Object o = null;
		Object b = null;
		Object s = null;// 单独一个列表上的类
		ArrayList<T2> singleList = null;
		Field field = null;
		// 先判断是那个解析，如果为1，则说明是外部的解析，2，为内部解析
		int Tag = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int e = parser.getEventType();
			// The bean is created before the loop, so it exists even when nothing matches. If
			// newInstance fails here, both b and outList stay null and the method returns null.
			b = beanClazz.newInstance();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					outList = new ArrayList<NewQuery<T, T1>>();
					if (!StringUtils.isNullOrEmpty(singleListRoot))
						singleList = new ArrayList<T2>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (StringUtils.isNullOrEmpty(tagName))
						break;
					if (outroot.equals(tagName)) {// 如果是外层的节点，就new外层的需要的类
						t = outclass.newInstance();
						t2 = new NewQuery<T, T1>();
						Tag = 1;
						inList = new ArrayList<T1>();
					}
					if (inroot.equals(tagName)) {
						o = inclass.newInstance();
						Tag = 2;
					}

					// 如果与singleListRoot相等，则此节点属于单独列表singleList
					if (!StringUtils.isNullOrEmpty(singleListRoot) && singleListRoot.equals(tagName)) {
						// A single-list item is only recognised when singleListRoot is non-empty,
						// so passing null or "" disables the single list.
						s = singleListClazz.newInstance();
						Tag = 3;
					}

					// The root checks above run first, so list roots never reach the bean. Tags
					// outside any list, including the document's own root element, are tried on
					// the bean, and each miss prints a stack trace.
					if (Tag == 0) {// 如果现在不是列表上的，这些值是Bean下面的值
						try {
							field = beanClazz.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(b, parser.nextText());
								} catch (Exception ex) {
									field.set(b, parser.getText());
									ex.printStackTrace();
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					if (!outroot.equals(tagName) && !inroot.equals(tagName) && Tag == 1) {
						try {
							field = outclass.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(t, parser.nextText());
								} catch (Exception ex) {
									field.set(t, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}
					if (!outroot.equals(tagName) && !inroot.equals(tagName) && Tag == 2) {
						try {
							field = inclass.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(o, parser.nextText());
								} catch (Exception ex) {
									field.set(o, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}

					// The single-list root tag itself is excluded, so its own text is never stored
					// in a field.
					if (Tag == 3) {
						if (!singleListRoot.equals(tagName)) {
							try {
								field = singleListClazz.getField(tagName);
								if (field != null) {
									try {
										field.setAccessible(true);
										field.set(s, parser.nextText());
									} catch (Exception ex) {
										field.set(s, parser.getText());
										ex.printStackTrace();
									}
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:

					if (outroot.equals(parser.getName())) {

						Tag = 0;
						t2.setBean((T) t);
						t2.setList(inList);
						outList.add(t2);
						t = null;
						t2 = null;
						inList = null;
					}
					if (inroot.equals(parser.getName())) {
						Tag = 1;
						inList.add((T1) o);
						o = null;
					}
					// Requiring Tag 3 keeps a singleListRoot end tag from adding anything when no
					// single-list item is open.
					if (Tag == 3 && singleListRoot.equals(parser.getName())) {
						Tag = 0;
						singleList.add((T2) s);
						s = null;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Because b is created up front, a container is returned in every case except a failed
		// bean construction, even if the parse stopped early.
		if (b == null && outList == null) {
			return null;
		} else {
			QueryBeanTwoList<B, T, T1, T2> queryBeanTwoList = new QueryBeanTwoList<B, T, T1, T2>();
			queryBeanTwoList.setBean((B) b);
			queryBeanTwoList.setNewQueryList(outList);
			if (singleList != null)
				queryBeanTwoList.setSingleList(singleList);
			return queryBeanTwoList;
		}
	}

	/**
	 * 返回一个map形式的List
	 * 
	 * @param is
	 * @param root01
	 * @param root02
	 * @param clazz
	 * @return
	 * @throws Exception
	 */

	public static <T> HashMap<Integer, List<T>> getMap(InputStream is, String root01, String root02, Class<T> clazz)
			throws Exception {
		// Groups root02 items by their enclosing root01 element, keyed 0, 1, 2 and so on in
		// document order. For example,
		// <r><g><it><a>1</a></it></g><g><it><a>2</a></it><it><a>3</a></it></g></r> with root01 "g"
		// and root02 "it" gives {0=[1], 1=[2, 3]}. Errors are printed, and the map built so far is
		// returned.
		HashMap<Integer, List<T>> map = null;
		List<T> list = null;
		Object o = null;
		Field field = null;
		Integer key = 0;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					map = new HashMap<Integer, List<T>>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (StringUtils.isNullOrEmpty(tagName))
						break;
					// The early breaks keep group and item tags from being tried as fields.
					if (root01.equals(tagName)) {
						list = new ArrayList<T>();
						break;
					}
					if (root02.equals(tagName)) {
						o = clazz.newInstance();
						break;
					}
					// Fields are filled only inside an open item, and at least one group must have
					// started. list is not cleared when a group ends, so items after it are
					// appended to the previous group's list.
					if (list != null && o != null) {
						try {
							field = clazz.getField(tagName);
							if (field != null) {
								try {
									field.setAccessible(true);
									field.set(o, parser.nextText());
								} catch (Exception ex) {
									field.set(o, parser.getText());
								}
							}
						} catch (Exception e1) {
						}
					}
					break;
				case XmlPullParser.END_TAG:

					if (root02.equals(parser.getName()) && o != null) {
						list.add((T) o);
						o = null;
					}
					// Each group's list is stored under the next key. The key increases only here,
					// so empty groups still take a key.
					if (root01.equals(parser.getName())) {
						map.put(key, list);
						key++;
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 取出root标签中的属性值及其子标签的值
	 * 
	 * @param is
	 * @param clazz
	 * @param root
	 * @param attributes
	 * @return
	 */
	public static <T> List<T> getListAttribute(InputStream is, Class<T> clazz, String root, String... attributes) {
		// Returns one instance per root element, filled from the root tag's named attributes and
		// from the text of child tags matching public fields. For example, <l><p
		// id="7"><title>T</title></p></l> with root "p" and attribute id gives one item with id 7
		// and title T.
		List<T> list = null;
		T t = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<T>();
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (root.equals(tagName)) {
						t = clazz.newInstance();
						for (int i = 0; i < attributes.length; i++) {
							try {
								Field field = clazz.getField(attributes[i]);
								if (field != null) {
									field.setAccessible(true);
									// An attribute missing from the tag stores null into its
									// field.
									field.set(t, parser.getAttributeValue(null, attributes[i]));
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						break;
					}
					// Tags before the first root element reach here with a null t, and set fails
					// into the empty catch.
					try {
						Field field = clazz.getField(tagName);
						if (field != null) {
							field.set(t, parser.nextText());
						}
					} catch (Exception e1) {
					}
					break;
				case XmlPullParser.END_TAG:
					// t is not cleared after being added, so child tags between root elements
					// overwrite fields of the last added item.
					if (root.equals(parser.getName())) {
						list.add(t);
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 聚合版专用解析,解析QueryResult实体类专用
	 * 
	 * @param in
	 *            传入xml字符串
	 * @param root
	 *            传入根节点
	 * @return 返回maptype的String对象
	 * @throws Exception
	 */

	public static String getQueryResultJuHe(String in, String root) throws Exception {
		// Returns the text of the maptype tag, or an empty string when none is present. Every
		// start tag is first checked against QueryResult's public fields, so the lookup throws and
		// skips the tag unless QueryResult has a public maptype field. A later maptype tag
		// overwrites an earlier one.
		QueryResult qr = null;
		Field field = null;
		String maptype = "";
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(in));
			int e = parser.getEventType();
			while (e != XmlPullParser.END_DOCUMENT) {
				String tagname;
				switch (e) {
				case XmlPullParser.START_DOCUMENT:
					qr = new QueryResult();
					break;
				case XmlPullParser.START_TAG:
					tagname = parser.getName();
					// 多返回的值，赋值给QueryResult实例
					try {
						field = qr.getClass().getField(tagname);
						if (field != null && tagname.equals("maptype")) {
							maptype = parser.nextText();
						}
					} catch (Exception e1) {
					}
					break;
				}
				e = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		return maptype;
	}

	/**
	 * 解析包含列表的Bean
	 * 
	 * @param classname
	 *            最外层的类
	 * @param info
	 *            请求的xml数据
	 * @param nodeMap
	 *            列表需要的节点
	 * @param classMap
	 *            节点上需要解析的类
	 * @return
	 */
	public static <T> T parserXml(Class<T> classname, String info, Map<String, String> nodeMap, Map<String, Class> classMap) {
		// Fills one classname instance whose plain fields come from matching tags and whose list
		// fields are filled from repeated item tags. nodeMap maps an item tag to the list field
		// name on the instance, and classMap maps the same tag to the item class. For example,
		// with nodeMap {item=items} and
		// <r><total>2</total><item><id>1</id></item><item><id>2</id></item></r>, total becomes "2"
		// and items holds two instances. That list is stored when the end tag r arrives.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		T t = null;
		Class entityListClass = null;// 列表上的类
		String entityListName = null;// 列表名
		String lastListName = null;
		Object o = null;// 列表上的类单个实例
		List<Object> entityList = null;// 列表
		boolean isJoinNode = false;
		int option = -1;// 0为通用解析，1为特殊解析
		int nodeNum = 0;// 节点数量，每一轮为0，有第一轮
		int dataNode = 0;// 一共几个节点有值
		try {
			xmlPullParser.setInput(new StringReader(info));
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 文档开始
					t = classname.newInstance();
					break;
				case XmlPullParser.START_TAG:// 标签开始
					String tagName = xmlPullParser.getName();
					// While an item is open, this lookup is skipped and option stays 1, so every
					// child tag goes to the item.
					if (!isJoinNode) {// 如果是列表上的节点，则不处理
						if (nodeMap != null && classMap != null) {
							entityListName = nodeMap.get(tagName);
							entityListClass = classMap.get(tagName);
						}
						if (entityListName != null) {
							// 如果现在子节点是跟在某子节点下,并且entityListName又不等于当前列表名，说明当前标签结束，需要把刚才列表的值赋值给Bean
							if (lastListName != null && !lastListName.equals(tagName)) {
								// A different item tag ends the current list: the finished list is
								// stored in the field named for the previous tag, and a new list
								// starts below because nodeNum is back to 0.
								nodeNum = 0;
								try {
									Field lastField = t.getClass().getField(nodeMap.get(lastListName));
									lastField.setAccessible(true);
									lastField.set(t, entityList);
									dataNode += 1;
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								}
							}
							lastListName = tagName;
							// Repeating the same item tag keeps adding to the current list,
							// because nodeNum is above 0 after the first item closes.
							if (nodeNum == 0) {
								entityList = new ArrayList<Object>();
							}
							option = 1;
						} else {// 不是列表节点，按Bean上的普通节点解析
							option = 0;// 判断现在是不是在解析列表上的值
							// A plain tag after a list also stores that list before the tag itself
							// is handled.
							if (lastListName != null) {
								nodeNum = 0;
								try {
									Field lastField = t.getClass().getField(nodeMap.get(lastListName));
									lastField.setAccessible(true);
									lastField.set(t, entityList);
									dataNode += 1;
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								}
								lastListName = null;
							}
						}
					}

					// option keeps its value from the last tag that set it. If the maps are null,
					// only option 0 is ever chosen.
					switch (option) {
					case 0:// Bean上的标签
						try {
							Field field = t.getClass().getField(tagName);
							if (field != null) {
								field.setAccessible(true);
								field.set(t, xmlPullParser.nextText());
								dataNode += 1;
							}
						} catch (NoSuchFieldException e) {
						}
						break;
					case 1:// 列表上的标签
						try {
							// The item tag itself only creates the instance; its children are read
							// into it on later start tags. A classMap without an entry for a
							// nodeMap key leaves the class null, and the resulting
							// NullPointerException is not among the caught types, so it reaches
							// the caller.
							if (!isJoinNode) {
								o = entityListClass.newInstance();
								isJoinNode = true;
							} else {
								Field field = o.getClass().getField(tagName);
								if (field != null) {
									field.setAccessible(true);
									field.set(o, xmlPullParser.nextText());
								}
							}
						} catch (NoSuchFieldException e) {
						}
						break;
					}
					break;
				case XmlPullParser.END_TAG:// 标签结束

					String endTagName = xmlPullParser.getName();
					if (lastListName != null) {
						// Only the item's own end tag appends it. Children read with nextText are
						// already past their end tags when this runs.
						if (endTagName.equals(lastListName)) {// 如果当前结束标签等于现在的列表名称，说明当前只进行过一步解析，可以把值加到列表中
							entityList.add(o);
							nodeNum++;
							isJoinNode = false;
						}

						// Any other end tag outside an item stores the list again. In the example
						// this happens at the end tag r, so a list is saved even when nothing
						// follows it.
						if (!isJoinNode) {
							if (!endTagName.equals(lastListName)) {
								try {
									Field lastField = t.getClass().getField(nodeMap.get(lastListName));
									lastField.setAccessible(true);
									lastField.set(t, entityList);
									dataNode += 1;
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								}
							}
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// dataNode counts plain fields set and list stores, not item fields, so a result with only
		// item values but no stored list is null.
		return dataNode == 0 ? null : t;
	}

	/**
	 * 解析推送消息的JSON
	 */
	public static PushInfo parseJson(String strResult) {

		// Reads a push payload. A PushInfo is created once the top-level JSON parses, and each key
		// is copied in its own try, so a missing or failing key leaves that field at its default
		// while the others are still read. Null is returned only when the string is not a JSON
		// object.
		JSONObject jsonObj;
		PushInfo pushInfo = null;
		try {
			jsonObj = new JSONObject(strResult);
			pushInfo = new PushInfo();

			try {
				// aps holds a nested object. getString gives its text, which is parsed again to
				// take alert.
				String aps = jsonObj.getString("aps");
				if (aps != null && aps.length() != 0) {
					pushInfo.alert = new JSONObject(aps).getString("alert");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				pushInfo.url = jsonObj.getString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pushInfo.id = jsonObj.getString("id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pushInfo.i = jsonObj.getString("i");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pushInfo.o = jsonObj.getString("o");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pushInfo.c = jsonObj.getString("c");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pushInfo.e = jsonObj.getString("e");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushInfo;
	}
}
