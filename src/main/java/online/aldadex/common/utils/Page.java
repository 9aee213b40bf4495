/*
 * Carries paging state: page and size, total records with derived page count and next/previous
 * flags, page data and search parameters. setRecords derives the counts from the current page and
 * rows, so set those first; the generated setters recompute nothing.
 */
package online.aldadex.common.utils;

import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * 分页类.
 */
@Data
public class Page<T>
{

    /**
     * 当前页.
     */
    private int page = 1;

    /**
     * 每页记录数.
     */
    private int rows = 10;

    /**
     * 总页数.
     */
    private long totalPage;

    /**
     * 总记录数.
     */
    private long records;

    /**
     * 是否有下一页.
     */
    private boolean hasNext;

    /**
     * 是否有上一页.
     */
    private boolean hasPrevious;

    /**
     * 数据.
     */
    private List<T> dataList;

    /**
     * 查询时使用的参数对象.
     */
    private T searchParams;

    public Page()
    {}

    /**
     *
     * 构造方法.
     *
     * @param page 开始页
     * @param rows 每页记录数
     */
    public Page(int page, int rows)
    {
        this();
        // Zero or negative input falls back to page 1 and 10 rows.
        this.page = page > 0 ? page : 1;
        this.rows = rows > 0 ? rows : 10;
    }

    public Page(int page, int rows, long records)
    {
        this(page, rows);
        setRecords(records);
    }

    public void setRecords(Long records)
    {
        if (Objects.nonNull(records))
        {
            this.records = records;
            // 25 records at 10 rows gives ceil(2.5) = 3 pages, so page 3 has no next page.
            this.totalPage = (long)Math.ceil((double)records / this.rows);
            this.hasNext = this.totalPage > this.page;
            this.hasPrevious = this.page > 1;
        }
    }

    public int getStartZeroPage()
    {
        return this.page > 0 ? this.page - 1 : 0;
    }

    public int getStart()
    {
        // Row offset: page 3 at 10 rows starts at row 20.
        return (this.page - 1) * this.rows;
    }
}
