package com.tv.telecine.model;

/**
 * Element type of BannerApi's list; no screen reads a banner's fields.
 */
public class Banners {
}
